/*
 * Action that closes every open dialog and then tells the GameClient singleton to cancel; the
 * LobbyHost passed to the constructor is not kept.
 */
package bmrs.game;

public final class CancelAction implements Action {

    CancelAction(LobbyHost host) {
    }

    @Override
	public final void run() {
		DialogManager.clearDialogs();
		GameClient.getInstance().cancel();
	}
}
