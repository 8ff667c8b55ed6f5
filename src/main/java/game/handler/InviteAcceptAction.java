package game.handler;

/**
 * Takes the invitation: closes it and tells the server (request 36).
 */
public final class InviteAcceptAction implements Action {
    private final byte game;
    private final String inviteId;

    InviteAcceptAction(ServerHandler handler, byte game, String inviteId) {
        this.game = game;
        this.inviteId = inviteId;
    }

    public final void run() {
        Popup.hide();
        Controller.getInstance().answer(36, inviteId, game, 0, true);
    }
}
