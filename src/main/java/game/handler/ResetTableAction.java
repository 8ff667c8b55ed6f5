package game.handler;

public final class ResetTableAction
	implements Action {

	ResetTableAction(TableScreen screen) {
	}

	/**
	 * Closes and hides the popup before asking the controller to reset.
	 */
	public final void run() {
		Popup.close();
		Popup.hide();
		Controller.getInstance().resetTable();
	}

}
