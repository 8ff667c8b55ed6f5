package game.handler;

/**
 * The wait while the server finds or resets a table: "Hủy" leaves the table, "Về" goes back to
 * the room list.
 */
public final class MenuPanel extends Popup {

    public MenuPanel() {
        super("Xin chờ..", null, null, null);
        left = new MenuItem("Hủy", new LeaveRoomAction(this));
        right = new MenuItem("Về", new CloseListAction(this));
    }
}
