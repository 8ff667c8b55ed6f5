package bmrs.game;

import app.ClassRegistry;

/**
 * The player's clan as the server describes it. Its commands ask for the clan again, open the
 * clan's page and leave the clan after a confirmation.
 */
public final class ClanScreen extends GameState {
    private static ClanScreen instance;
    private static GameStartData data;
    private GameState previous;

    private ClanScreen() {
        title = "BANG HỘI";
        backLabel = "Về";
        commands.addElement(new Command2("Cập nhật", new ClanRequestAction(this)));
        commands.addElement(new Command2("Trang bang hội", new OpenClanPageAction(this)));
        commands.addElement(new Command2("Rời bang hội", new LeaveClanConfirmAction(this)));
    }

    public static ClanScreen getInstance() {
        if (instance == null) {
            instance = new ClanScreen();
            ClassRegistry.markLoaded(6, 36, 0);
        }
        return instance;
    }

    /**
     * Keeps the clan that arrived; it is the player's clan.
     */
    public static void setData(GameStartData clan) {
        data = clan;
        GameMidlet.getPlayer().clan = clan;
        getInstance().items.removeAllElements();
        getInstance().items.addElement(clan.name);
        String[] lines = TextRenderer.wrap(clan.text, DialogManager.getWidth() - 4);
        for (int i = 0; i < lines.length; i++) {
            getInstance().items.addElement(lines[i]);
        }
    }

    /**
     * Shows the clan, asking for it the first time.
     */
    public final void show(GameState previous) {
        if (previous != this) {
            this.previous = previous;
        }
        DialogManager.setCurrentScreen(this);
        if (data == null) {
            DialogManager.showWaiting("Lấy thông tin bang hội..");
            new ClanRequestAction(this).run();
        }
    }

    protected final void select(int index) {
        DialogManager.getMessageDialog().show(String.valueOf(items.elementAt(index)), null,
                new Command2("", new EmptyTask(this)), new Command2("Đóng", new CloseDialogAction2()));
    }

    protected final void back() {
        DialogManager.setCurrentScreen(previous);
    }

    public static void cleanup() {
        instance = null;
        data = null;
    }
}
