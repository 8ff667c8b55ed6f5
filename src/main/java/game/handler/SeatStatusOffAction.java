/*
 * Sends seat status false for the current room and table, then closes the popup.
 */
package game.handler;

public final class SeatStatusOffAction
	implements Action {

	SeatStatusOffAction(SeatMenu menu) {
	}

	public final void run() {
		RoomController.getInstance().setSeatStatus(GameRoom.getRoomId(), GameRoom.getBoardId(), false);
		Popup.hide();
	}

}
