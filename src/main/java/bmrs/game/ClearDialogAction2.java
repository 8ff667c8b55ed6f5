/*
 * Action that removes the current dialog by passing null to DialogManager.setDialog, exactly as
 * ClearDialogAction does.
 */
package bmrs.game;

public final class ClearDialogAction2 implements Action {

    ClearDialogAction2() {
    }

    @Override
	public final void run() {
		DialogManager.setDialog(null);
	}
}
