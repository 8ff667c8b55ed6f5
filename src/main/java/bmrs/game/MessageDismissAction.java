/*
 * When run, this action closes the current dialog through DialogManager.closeDialog.
 */
package bmrs.game;

public final class MessageDismissAction implements Action {
	MessageDismissAction(MessageScreen screen) {
	}
	public final void run() {
		DialogManager.closeDialog();
	}
}
