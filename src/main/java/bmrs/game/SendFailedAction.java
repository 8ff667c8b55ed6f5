/*
 * Action that shows a message saying the text message could not be sent and advising the user to
 * check their balance and restart the game.
 */
package bmrs.game;

public final class SendFailedAction implements Action {

    SendFailedAction() {
    }

    @Override
	public final void run() {
		DialogManager.showMessage("Không thể gởi tin nhắn. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
