package game.handler;

public final class NoOpAction2
	implements Action {

	NoOpAction2(RoomScreen screen) {
	}

	/**
	 * Running this has no effect; the screen argument is ignored too.
	 */
	public final void run() {
	}

}
