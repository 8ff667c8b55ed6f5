/*
 * Action that closes the current dialog through DialogManager; the LobbyScreen it is built with is
 * not stored.
 */
package bmrs.game;

public final class CloseWindowAction implements Action {

    CloseWindowAction(LobbyScreen screen) {
    }

    @Override
	public final void run() {
		DialogManager.closeDialog();
	}
}
