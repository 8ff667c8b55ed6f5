package game.handler;

public final class NoOpAction2
	implements Action {

	NoOpAction2(ServerHandler handler) {
	}

	/**
	 * Running this has no effect; the handler argument is ignored too.
	 */
	public final void run() {
	}

}
