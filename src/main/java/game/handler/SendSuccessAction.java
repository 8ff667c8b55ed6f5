/*
 * Action that shows a message saying the text message was sent and a confirmation should follow.
 */
package game.handler;

public final class SendSuccessAction
implements Action {
    @Override
    public final void run() {
        Popup.showMessage("Đã gửi tin nhắn, xin chờ tin nhắn xác nhận.");
    }

    SendSuccessAction() {
    }
}
