/*
 * Sends the dialog's text, as typed, as the password for the current room and table, then shows a
 * message confirming the password was set.
 */
package game.handler;

public final class SetTablePasswordAction
	implements Action {

	SetTablePasswordAction(GameRoom room) {
	}

	public final void run() {
		Controller.getInstance().setTablePassword(GameRoom.getRoomId(), GameRoom.getBoardId(), DialogHost.textField.getString());
		Popup.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}

}
