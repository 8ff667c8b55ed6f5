package bmrs.game;

/**
 * The wait while the server finds or resets a table: "Hủy" cancels the request, "Về" goes back to
 * the room list.
 */
public final class LobbyHost extends Dialog {

    public LobbyHost() {
        super("Xin chờ..", null, null, null);
        left = new Command2("Hủy", new CancelAction(this));
        right = new Command2("Về", new ReturnToLobbyAction(this));
    }
}
