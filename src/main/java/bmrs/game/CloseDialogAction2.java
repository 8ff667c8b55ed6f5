/*
 * Action that closes the current dialog through DialogManager.closeDialog and holds no state of
 * its own.
 */
package bmrs.game;

public final class CloseDialogAction2 implements Action {

    CloseDialogAction2() {
    }

    @Override
	public final void run() {
		DialogManager.closeDialog();
	}
}
