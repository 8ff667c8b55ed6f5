/*
 * Answers a challenge with yes: run hides the popup, then sends request 38 with the kept player id
 * and kind.
 */
package game.handler;

/**
 * Accepts the challenge (request 38 with true).
 */
public final class ChallengeAcceptAction implements Action {
    private final int playerId;
    private final int kind;

    ChallengeAcceptAction(ServerHandler handler, int playerId, int kind) {
        this.playerId = playerId;
        this.kind = kind;
    }

    public final void run() {
        Popup.hide();
        // A null id adds no text, so the body is two ints, then true.
        Controller.getInstance().answer(38, null, playerId, kind, true);
    }
}
