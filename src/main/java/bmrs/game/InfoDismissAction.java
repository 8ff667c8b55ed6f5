/*
 * When run, this action closes the current dialog through DialogManager.closeDialog.
 */
package bmrs.game;

public final class InfoDismissAction implements Action {
	InfoDismissAction(InfoScreen screen) {
	}
	public final void run() {
		DialogManager.closeDialog();
	}
}
