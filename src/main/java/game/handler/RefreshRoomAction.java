/*
 * Closes the popup, shows a waiting message, then asks the Controller to refresh the current room.
 */
package game.handler;

public final class RefreshRoomAction
	implements Action {

	RefreshRoomAction(ServerHandler handler) {
	}

	public final void run() {
		Popup.hide();
		Popup.showWaiting("Lấy danh sách phòng..");
		Controller.getInstance().refreshRoom(GameRoom.getRoomId());
	}

}
