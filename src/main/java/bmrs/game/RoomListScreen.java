package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The rooms of the game chosen in the main menu; fire asks for the room's boards. The commands
 * are the room menu, the lobby and the last message again; the right soft key leaves for the main
 * menu.
 */
public final class RoomListScreen extends GameState {
    private static RoomListScreen instance;

    private RoomListScreen() {
        backLabel = "Về";
        commands.addElement(new Command2("Chức năng", new MainMenuScreen(this)));
        commands.addElement(new Command2("Về sảnh", new ZeroAction()));
        commands.addElement(new Command2("Xem thông báo", new MusicAction(this)));
    }

    public static RoomListScreen getInstance() {
        if (instance == null) {
            instance = new RoomListScreen();
            ClassRegistry.markLoaded(42, 36, 0);
        }
        return instance;
    }

    public final void setRooms(Vector rooms) {
        items = rooms;
        selected = 0;
    }

    public final void clear() {
        items = new Vector();
        selected = 0;
    }

    public static void show() {
        DialogManager.clearDialogs();
        DialogManager.setCurrentScreen(getInstance());
    }

    protected final void select(int index) {
        DialogManager.showWaiting("Lấy danh sách bàn..");
        GameClient.getInstance().requestBoardList(index);
    }

    protected final void back() {
        new ExitAction2(this).run();
        DialogManager.getMainMenu().show();
    }

    public static void cleanup() {
        instance = null;
    }
}
