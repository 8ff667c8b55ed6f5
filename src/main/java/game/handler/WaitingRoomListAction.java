/*
 * Requests the waiting-room list from the Controller, then shows a message saying the list is
 * being fetched.
 */
package game.handler;

public final class WaitingRoomListAction
	implements Action {

	WaitingRoomListAction(GameRoom room) {
	}

	public final void run() {
		Controller.getInstance().requestWaitingList();
		Popup.showMessage("Đang lấy danh sách phòng chờ.");
	}

}
