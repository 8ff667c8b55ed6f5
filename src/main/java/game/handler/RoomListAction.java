/*
 * Shows a waiting popup and requests the room list; this action does not close that popup.
 */
package game.handler;

public final class RoomListAction
	implements Action {

	RoomListAction(LobbyMenu menu) {
	}

	public final void run() {
		Popup.showWaiting("Lấy danh sách phòng..");
		Controller.getInstance().requestRoomList();
	}

}
