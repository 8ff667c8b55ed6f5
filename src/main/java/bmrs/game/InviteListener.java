package bmrs.game;

/**
 * Takes the invitation: closes it and tells the server (request 36).
 */
public final class InviteListener implements Action {
    private final byte gameType;
    private final String inviteId;

    InviteListener(GameController controller, byte gameType, String inviteId) {
        this.gameType = gameType;
        this.inviteId = inviteId;
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().answer(36, inviteId, gameType, 0, true);
    }
}
