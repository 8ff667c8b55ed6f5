/*
 * On exit, disconnects, clears the player, closes the active dialog, runs MainScreen.cleanup, then
 * ends the midlet.
 */
package bmrs.game;

public final class ExitAction implements Action {
	ExitAction(MenuScreen screen) {
	}
	public final void run() {
		ConnectionManager.getInstance().disconnect();
		GameMidlet.setPlayer(null);
		DialogManager.getActiveDialog().close();
		DialogManager.closeDialog();
		MainScreen.cleanup();
		GameMidlet.getInstance().notifyDestroyed();
	}
}
