/*
 * Action whose run only closes the popup via Popup.hide; the screen argument is not kept.
 */
package game.handler;

public final class CloseInfoAction
	implements Action {

	CloseInfoAction(InfoScreen screen) {
	}

	public final void run() {
		Popup.hide();
	}

}
