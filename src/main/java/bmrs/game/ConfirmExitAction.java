/*
 * Action that shows an exit confirmation whose accept step is an ExitGameAction, so the game quits
 * only after the user confirms.
 */
package bmrs.game;

public final class ConfirmExitAction implements Action {

    ConfirmExitAction(LoginHost host) {
    }

    @Override
	public final void run() {
		DialogManager.showConfirm("Bạn có muốn thoát không?", new ExitGameAction(this));
	}
}
