/*
 * Static helpers that reset the shared ChatScreen table between rounds and apply a round-end
 * result to the shared player list.
 */
package bmrs.game;

public final class GameActions {

	/**
	 * Clears both round flags and the table; a playerId of -1 means no cards are shown, so cards
	 * is not read in that case.
	 */
	public static void resetAndResume(int playerId, byte[] cards) {
		ChatScreen.getInstance().roundActive = false;
		ChatScreen.getInstance().specialRules = false;
		ChatScreen.getInstance().clearTable();
		if (playerId != -1) {
			ChatScreen.getInstance().showCards(playerId, cards);
		}
	}

	/**
	 * Closes any dialog, clears the table, shows the named player's cards when present and labels
	 * that player with a fixed text, then updates every player's state.
	 */
	public static void handleRoundEnd(RoundEndInfo endInfo) {
		DialogManager.closeDialog();
		ChatScreen.getInstance().clearTable();
		if (endInfo.cards != null) {
			ChatScreen.getInstance().showCards(endInfo.playerId, endInfo.cards);
		}
		ChatScreen.getInstance().showText(endInfo.playerId, "Tới trắng");
		// The named player gets state 4 and all others 3; for players 7, 9, 12 and playerId 9 the
		// states become 3, 4, 3, and an unmatched id leaves everyone at 3.
		for (int i = 0; i < CardGameUtil.getPlayers().size(); i++) {
			final Player player = (Player) CardGameUtil.getPlayers().elementAt(i);
			if (player.id == endInfo.playerId) {
				player.state = 4;
			} else {
				player.state = 3;
			}
		}
	}
}
