package game.handler;

public final class ResetTableAction
	implements Action {

	ResetTableAction(TableScreen screen) {
	}

	/**
	 * Closes the popup and the one under it before asking the controller to reset.
	 */
	public final void run() {
		Popup.hide();
		Popup.hide();
		Controller.getInstance().resetTable();
	}

}
