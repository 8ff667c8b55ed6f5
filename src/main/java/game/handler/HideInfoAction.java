/*
 * Action whose run only closes the popup via Popup.hide; the room argument is not kept.
 */
package game.handler;

public final class HideInfoAction
	implements Action {

	HideInfoAction(GameRoom room) {
	}

	public final void run() {
		Popup.hide();
	}

}
