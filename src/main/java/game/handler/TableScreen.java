package game.handler;

/**
 * The board list's question before a table is reset (only its owner can); board is the popup
 * that shows the selected board.
 */
public final class TableScreen extends Popup {
    public final Popup board = new Popup("", null, new MenuItem("", new HideDialogAction2(this)),
            new MenuItem("Đóng", new ClosePopupAction(this)));

    public TableScreen() {
        super("Reset bàn này? Chỉ chủ bàn mới reset được.", null, null, null);
        left = new MenuItem("Có", new ResetTableAction(this));
        right = new MenuItem("Không", new HideMenuAction(this));
    }
}
