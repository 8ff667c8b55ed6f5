/*
 * Action whose run only closes the popup via Popup.hide; the screen argument is not kept.
 */
package game.handler;

public final class HideDialogAction2
	implements Action {

	HideDialogAction2(TableScreen screen) {
	}

	public final void run() {
		Popup.hide();
	}

}
