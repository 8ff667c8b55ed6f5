/*
 * Action that runs MainScreen cleanup first and only then tells the MIDlet it is destroyed, ending
 * the application.
 */
package bmrs.game;

public final class ExitGameAction implements Action {

    ExitGameAction(ConfirmExitAction owner) {
    }

    @Override
	public final void run() {
		MainScreen.cleanup();
		GameMidlet.getInstance().notifyDestroyed();
	}
}
