/*
 * Confirm step of leaving a clan: tells the Controller to leave, then closes the confirmation
 * popup.
 */
package game.handler;

public final class LeaveClanConfirmAction
	implements Action {

	LeaveClanConfirmAction(LeaveClanAction action) {
	}

	public final void run() {
		Controller.getInstance().leaveClan();
		Popup.hide();
	}

}
