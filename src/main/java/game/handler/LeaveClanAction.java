/*
 * First step of leaving a clan: shows a confirm popup warning of a possible penalty, with
 * LeaveClanConfirmAction as the confirm action.
 */
package game.handler;

public final class LeaveClanAction
	implements Action {

	LeaveClanAction(ClanController screen) {
	}

	public final void run() {
		Popup.showConfirm("Rời bang hội bạn có thể bị phạt, bạn có muốn rời không?", new LeaveClanConfirmAction(this));
	}

}
