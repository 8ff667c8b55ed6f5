package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The rooms of the game chosen in the main menu; fire asks for the room's boards. Its commands
 * are the room menu (LobbyMenu), the lobby and the last message again; the right soft key leaves
 * for the main menu.
 */
public final class Host extends Util {
    private static Host instance;

    private Host() {
        backLabel = "Về";
        commands.addElement(new MenuItem("Chức năng", new LobbyMenu(this)));
        commands.addElement(new MenuItem("Về sảnh", new HomeScreenAction()));
        commands.addElement(new MenuItem("Xem thông báo", new TriggerAction(this)));
    }

    public static Host instance() {
        if (instance == null) {
            instance = new Host();
            ClassRegistry.markLoaded(42, 36, 1);
        }
        return instance;
    }

    public final void setRooms(Vector rooms) {
        items = rooms;
        selected = 0;
    }

    /**
     * Empties the list until the rooms of the new game arrive.
     */
    public final void reload() {
        items = new Vector();
        selected = 0;
    }

    public final void show() {
        Popup.setState(this);
    }

    /**
     * Leaves the room list for the main menu.
     */
    public static void back() {
        new OpenHomeAction(instance()).run();
        Popup.getMainMenu().show();
    }

    /**
     * Closes every popup and shows the room list again.
     */
    public static void close() {
        Popup.hideAll();
        instance().show();
    }

    protected final void select(int index) {
        Popup.showWaiting("Lấy danh sách bàn..");
        Controller.getInstance().refreshRoom(index);
    }

    protected final void onBack() {
        back();
    }

    public static void cleanup() {
        instance = null;
    }
}
