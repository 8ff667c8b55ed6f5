/*
 * Action that closes the current dialog through DialogManager; the GameScreen given to the
 * constructor is ignored.
 */
package bmrs.game;

public final class CloseAction implements Action {

    CloseAction(GameScreen screen) {
    }

    @Override
	public final void run() {
		DialogManager.closeDialog();
	}
}
