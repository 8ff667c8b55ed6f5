/*
 * Action that shows a message saying the text message could not be sent and asking the player to
 * check their money and restart.
 */
package game.handler;

public final class SendFailedAction
implements Action {
    @Override
    public final void run() {
        Popup.showMessage("Không thể gửi tin nhắn. Xin kiểm tra tiền và thử khởi động lại game.");
    }

    SendFailedAction() {
    }
}
