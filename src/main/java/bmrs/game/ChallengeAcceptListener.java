/*
 * Carries a challenge's player id and kind from construction; run closes the open dialog, then
 * sends both with the accepting answer.
 */
package bmrs.game;

/**
 * Accepts the challenge (request 38 with true).
 */
public final class ChallengeAcceptListener implements Action {
    private final int playerId;
    private final int kind;

    ChallengeAcceptListener(GameController controller, int playerId, int kind) {
        this.playerId = playerId;
        this.kind = kind;
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().answer(38, null, playerId, kind, true);
    }
}
