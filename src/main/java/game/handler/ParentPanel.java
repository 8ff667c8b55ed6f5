package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The boards of a room (roomId). Fire sits at the selected board; the commands watch it, show it,
 * or reset it. kind is 0 for the board games, 1 for the card games and 2 for Xi Dzach.
 */
public final class ParentPanel extends Util implements Action {
    private static ParentPanel instance;
    public int kind;
    public byte roomId;
    private final Popup noBoard = new Popup("Phòng chưa có bàn nào.", null, null, new MenuItem("OK", new CloseWindowAction(this)));
    private final TableScreen table = new TableScreen();

    private ParentPanel() {
        title = "DANH SÁCH BÀN";
        backLabel = "Về";
        commands.addElement(new MenuItem("Vào xem", this));
        commands.addElement(new MenuItem("Xem bàn", table.board));
        commands.addElement(new MenuItem("Reset bàn", table));
    }

    public static ParentPanel instance() {
        if (instance == null) {
            instance = new ParentPanel();
            ClassRegistry.markLoaded(13, 36, 1);
        }
        return instance;
    }

    public final void setBoards(Vector boards) {
        items = boards;
        selected = 0;
        title = "PHÒNG " + roomId;
    }

    public final void show() {
        Popup.setState(this);
    }

    /**
     * Sits at the selected board.
     */
    protected final void select(int index) {
        RoomController.getInstance().setSeatStatus(roomId, index, false);
    }

    /**
     * Watches the selected board.
     */
    public final void run() {
        if (items.isEmpty()) {
            noBoard.show();
        } else {
            RoomController.getInstance().setSeatStatus(roomId, selected, true);
        }
    }

    /**
     * Before the commands open, "Xem bàn" is pointed at the selected board.
     */
    protected final void keyPressed(int code) {
        if (InputHandler.action(code) == InputHandler.LEFT_SOFT) {
            table.board.texts = TextRenderer.wrap(items.isEmpty() ? "Phòng chưa có bàn nào." : "Bàn " + selected + ": "
                    + items.elementAt(selected), Popup.getWidth() - 12);
        }
        super.keyPressed(code);
    }

    protected final void onBack() {
        Host.close();
    }

    public static void cleanup() {
        instance = null;
    }
}
