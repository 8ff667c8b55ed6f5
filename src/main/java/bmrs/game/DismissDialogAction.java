/*
 * Action that closes the current dialog through DialogManager; the DialogHost owner is accepted
 * but not kept.
 */
package bmrs.game;

public final class DismissDialogAction implements Action {

    DismissDialogAction(DialogHost owner) {
    }

    @Override
	public final void run() {
		DialogManager.closeDialog();
	}
}
