/*
 * Action whose run only closes the popup via Popup.hide; the screen argument is not kept.
 */
package game.handler;

public final class ClosePopupAction
	implements Action {

	ClosePopupAction(TableScreen screen) {
	}

	public final void run() {
		Popup.hide();
	}

}
