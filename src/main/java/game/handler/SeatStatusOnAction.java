/*
 * Closes the popup first, then sends seat status true for the current room and table.
 */
package game.handler;

public final class SeatStatusOnAction
	implements Action {

	SeatStatusOnAction(SeatMenu menu) {
	}

	public final void run() {
		Popup.hide();
		RoomController.getInstance().setSeatStatus(GameRoom.getRoomId(), GameRoom.getBoardId(), true);
	}

}
