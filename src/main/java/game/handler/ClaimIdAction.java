package game.handler;

/**
 * Runs when the SMS that claims a game ID has gone: the player waits for the confirmation.
 */
public final class ClaimIdAction implements Action {

    ClaimIdAction(ServerHandler handler, String prefix, String gameId, String smsNumber) {
    }

    public final void run() {
        new SendSuccessAction().run();
    }
}
