/*
 * Closes the popup, then asks the shared Controller to find a table; the menu argument is not
 * kept.
 */
package game.handler;

public final class FindTableAction
	implements Action {

	FindTableAction(LobbyMenu menu) {
	}

	public final void run() {
		Popup.hide();
		Controller.getInstance().findTable();
	}

}
