package bmrs.game;

/**
 * Runs when the SMS that registers a game ID has gone: the player waits for the confirmation.
 */
public final class RegisterListener implements Action {

    RegisterListener(GameController controller, String gameType, String gameId, String phoneNumber) {
    }

    public final void run() {
        new SentNoticeAction().run();
    }
}
