/*
 * Answers a challenge with no: run hides the popup, then sends request 38 with the kept player id
 * and kind.
 */
package game.handler;

/**
 * Declines the challenge (request 38 with false).
 */
public final class ChallengeDeclineAction implements Action {
    private final int playerId;
    private final int kind;

    ChallengeDeclineAction(ServerHandler handler, int playerId, int kind) {
        this.playerId = playerId;
        this.kind = kind;
    }

    public final void run() {
        Popup.hide();
        // A null id adds no text, so the body is two ints, then false.
        Controller.getInstance().answer(38, null, playerId, kind, false);
    }
}
