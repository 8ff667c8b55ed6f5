package game.handler;

public final class RefreshRoomAction
	implements Action {

	RefreshRoomAction(RoomScreen screen) {
	}

	/**
	 * Closes the current popup before the wait popup replaces it, then requests the room.
	 */
	public final void run() {
		Popup.close();
		Popup.showWait("Lấy danh sách phòng..");
		Controller.getInstance().refreshRoom(GameRoom.getRoomId());
	}

}
