package game.handler;

public final class PlaceTablesAction
	implements Action {

	PlaceTablesAction(GameRoom room) {
	}

	public final void run() {
		try {
			final int betAmount;
			// Non-numeric input throws and is swallowed. A negative count returns with the popup
			// still open.
			if((betAmount = Integer.parseInt(Popup.getInput().textField.getText())) < 0) {
				return;
			}
			Popup.close();
			// Counts above maxTables show a message instead of being sent.
			if(betAmount > GameMidlet.getPlayer().maxTables) {
				Popup.showMessage((new StringBuffer()).append("Bạn chỉ có ").append(GameMidlet.getPlayer().tableCount).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
				return;
			}
			Controller.getInstance().placeTables(GameRoom.getRoomId(), GameRoom.getBoardId(), betAmount);
		} catch (Exception e) {}
	}

}
