/*
 * Action that removes the current dialog by passing null to DialogManager.setDialog; it holds no
 * state.
 */
package bmrs.game;

public final class ClearDialogAction implements Action {

    ClearDialogAction() {
    }

    @Override
	public final void run() {
		DialogManager.setDialog(null);
	}
}
