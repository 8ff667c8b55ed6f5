package bmrs.game;

public final class ZeroAction implements Action {

    ZeroAction() {
    }

    public final void run() {
        DialogManager.closeDialog();
        // Always asks for lobby index 0; the action carries no other value.
        GameClient.getInstance().requestLobby(0);
    }
}
