package game.handler;

public final class RefreshClanAction
	implements Action {

	RefreshClanAction(ClanController screen) {
	}

	public final void run() {
		// Only forwards to the controller; the screen argument is not kept.
		Controller.getInstance().refreshClan();
	}

}
