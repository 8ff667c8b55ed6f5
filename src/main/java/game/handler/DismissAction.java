package game.handler;

public final class DismissAction
	implements Action {

	DismissAction(RoomScreen screen) {
	}

	/**
	 * Only closes the popup; the screen argument is not kept.
	 */
	public final void run() {
		Popup.close();
	}

}
