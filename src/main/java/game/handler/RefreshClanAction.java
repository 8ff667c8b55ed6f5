package game.handler;

public final class RefreshClanAction
	implements Action {

	RefreshClanAction(ClanController controller) {
	}

	public final void run() {
		// Only forwards to the controller; the controller argument is not kept.
		Controller.getInstance().refreshClan();
	}

}
