/*
 * Keeps the challenger's id and the challenge kind given at construction; run closes the open
 * dialog before sending them back refused.
 */
package bmrs.game;

/**
 * Declines the challenge (request 38 with false).
 */
public final class ChallengeListener implements Action {
    private final int playerId;
    private final int kind;

    ChallengeListener(GameController controller, int playerId, int kind) {
        this.playerId = playerId;
        this.kind = kind;
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().answer(38, null, playerId, kind, false);
    }
}
