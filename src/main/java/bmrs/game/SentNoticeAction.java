/*
 * Action that shows a notice that the message was sent and that a confirmation message should
 * follow.
 */
package bmrs.game;

public final class SentNoticeAction implements Action {

    SentNoticeAction() {
    }

    @Override
	public final void run() {
		DialogManager.showMessage("Đã gửi tin nhắn, xin chờ tin nhắn xác nhận.");
	}
}
