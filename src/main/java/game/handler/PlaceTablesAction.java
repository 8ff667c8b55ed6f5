/*
 * Reads a bet amount from the dialog text field and sends it to the Controller for the current
 * room and table, but only if it fits within the player's score.
 */
package game.handler;

public final class PlaceTablesAction
	implements Action {

	PlaceTablesAction(GameRoom room) {
	}

	public final void run() {
		try {
			final int betAmount;
			// A negative amount returns with the dialog still open; non-numeric text throws
			// NumberFormatException, which the empty catch absorbs, so the dialog also stays open.
			if((betAmount = Integer.parseInt(DialogHost.textField.getString())) < 0) {
				return;
			}
			Popup.hide();
			// Amounts above the player's money show a message instead of being sent.
			if(betAmount > GameMidlet.getInstance().score) {
				Popup.showMessage(new StringBuffer().append("Bạn chỉ có ").append(GameMidlet.getInstance().score).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
				return;
			}
			// Example: with a score of 500, an amount of 300 reaches this call, while 600 only
			// shows the limit message.
			Controller.getInstance().setTableBet(GameRoom.getRoomId(), GameRoom.getBoardId(), betAmount);
		} catch (Exception e) {}
	}

}
