package game.handler;

public final class DismissAction
	implements Action {

	DismissAction(ServerHandler screen) {
	}

	/**
	 * Only closes the popup; the handler argument is not kept.
	 */
	public final void run() {
		Popup.hide();
	}

}
