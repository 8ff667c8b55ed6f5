package game.handler;

import app.ClassRegistry;

/**
 * The player's clan as the server describes it. Its commands ask for the clan again, open the
 * clan's page and leave the clan after a confirmation.
 */
public final class ClanController extends Util {
    private static ClanController instance;
    private static RoomInfo data;
    private Util previous;

    private ClanController() {
        title = "BANG HỘI";
        backLabel = "Về";
        commands.addElement(new MenuItem("Cập nhật", new RefreshClanAction(this)));
        commands.addElement(new MenuItem("Trang bang hội", new OpenClanPageAction(this)));
        commands.addElement(new MenuItem("Rời bang hội", new LeaveClanAction(this)));
    }

    public static ClanController instance() {
        if (instance == null) {
            instance = new ClanController();
            ClassRegistry.markLoaded(6, 36, 1);
        }
        return instance;
    }

    /**
     * Keeps the clan that arrived; it is the player's clan.
     */
    public final void open(RoomInfo clan) {
        data = clan;
        GameMidlet.getPlayer().clan = clan;
        items.removeAllElements();
        items.addElement(clan.name);
        String[] lines = TextRenderer.wrap(clan.text, Popup.getWidth() - 4);
        for (int i = 0; i < lines.length; i++) {
            items.addElement(lines[i]);
        }
    }

    /**
     * Shows the clan, asking for it the first time.
     */
    public final void show(Util previous) {
        if (previous != this) {
            this.previous = previous;
        }
        Popup.setState(this);
        if (data == null) {
            Popup.showWaiting("Lấy thông tin bang hội..");
            new RefreshClanAction(this).run();
        }
    }

    protected final void select(int index) {
        Popup.getDialog().show(String.valueOf(items.elementAt(index)), null, new MenuItem("", new NoOpAction(this)),
                new MenuItem("Đóng", new HideLoadingAction()));
    }

    protected final void onBack() {
        Popup.setState(previous);
    }

    public static void cleanup() {
        instance = null;
        data = null;
    }
}
