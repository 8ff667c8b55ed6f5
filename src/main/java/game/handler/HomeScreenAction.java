/*
 * Calls Popup.hide(), then has the controller show screen 0.
 */
package game.handler;

public final class HomeScreenAction implements Action {
	HomeScreenAction() {
	}

	public final void run() {
		Popup.hide();
		Controller.getInstance().showScreen(0);
	}
}
