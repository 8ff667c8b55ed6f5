/*
 * When run, this action closes the current dialog through DialogManager.closeDialog.
 */
package bmrs.game;

public final class TermsDismissAction implements Action {
	TermsDismissAction(TermsScreen screen) {
	}
	public final void run() {
		DialogManager.closeDialog();
	}
}
