package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The boards of a room (roomId). Fire sits at the selected board; the commands watch it, show
 * it, or reset it. gameKind is 0 for the board games, 1 for the card games and 2 for Xi Dzach.
 */
public final class LobbyScreen extends GameState implements Action {
    private static LobbyScreen instance;
    public int gameKind;
    public byte roomId;
    private final Dialog noBoard = new Dialog("Phòng chưa có bàn nào.", null, null, new Command2("OK", new HideNoticeAction(this)));

    private LobbyScreen() {
        title = "DANH SÁCH BÀN";
        backLabel = "Về";
        commands.addElement(new Command2("Vào xem", this));
        commands.addElement(new Command2("Xem bàn", noBoard));
        commands.addElement(new Command2("Reset bàn", new Dialog("Reset bàn này? Chỉ chủ bàn mới reset được.",
                new Command2("Có", new ResetTableAction(this)), null, new Command2("Không", new DismissPanelAction(this)))));
    }

    public static LobbyScreen getInstance() {
        if (instance == null) {
            instance = new LobbyScreen();
            ClassRegistry.markLoaded(13, 36, 0);
        }
        return instance;
    }

    public final void setBoards(Vector boards) {
        items = boards;
        selected = 0;
        title = "PHÒNG " + roomId;
    }

    public final void show() {
        DialogManager.setCurrentScreen(this);
    }

    /**
     * Before the commands open, "Xem bàn" is pointed at the selected board.
     */
    protected final void keyPressed(int code) {
        if (InputHandler.action(code) == InputHandler.LEFT_SOFT) {
            ((Command2) commands.elementAt(1)).action = items.isEmpty() ? noBoard : new Dialog("Bàn " + selected + ": "
                    + items.elementAt(selected), null, new Command2("", new CloseWindowAction(this)),
                    new Command2("Đóng", new HidePanelAction(this)));
        }
        super.keyPressed(code);
    }

    /**
     * Sits at the selected board.
     */
    protected final void select(int index) {
        TableController.getInstance().joinBoard(roomId, index, false);
    }

    /**
     * Watches the selected board.
     */
    public final void run() {
        if (items.isEmpty()) {
            noBoard.show();
        } else {
            TableController.getInstance().joinBoard(roomId, selected, true);
        }
    }

    protected final void back() {
        RoomListScreen.show();
    }

    public static void cleanup() {
        instance = null;
    }
}
