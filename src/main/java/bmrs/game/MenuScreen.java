package bmrs.game;

/**
 * The main menu: the notices that wait for the player, then the seven games and the friends,
 * chat, clan, shop, history and ranking entries. Its commands are the SMS codes, the form to tell a friend by SMS,
 * the lobby and the last game again; the right soft key exits.
 */
public final class MenuScreen extends GameState {
    private static final String[] GAMES = { "Tiến Lên", "Phỏm", "Xì Dách", "Binh", "Cào", "Caro", "Cờ Tướng" };
    // The games' numbers as switchMode takes them.
    private static final byte[] MODES = { 3, 7, 10, 2, 9, 1, 5 };
    private static final String[] OTHERS = { "Bạn bè", "Tìm bạn", "Tin nhắn", "Bang hội", "Cửa hàng", "Lịch sử", "Xếp hạng" };

    public MenuScreen() {
        title = "TRANG CHỦ";
        backLabel = "Thoát";
        commands.addElement(new Command2("Nạp tiền (SMS)", new SendCode1Action(this)));
        commands.addElement(new Command2("Đăng ký Game ID (SMS)", new SendCode3Action(this)));
        commands.addElement(new Command2("Gửi cho bạn bè", new PhoneContactFormAction(this)));
        commands.addElement(new Command2("Sảnh chính", new ZeroAction()));
        commands.addElement(new Command2("Vào lại game", new ResetAction()));
    }

    public final void show() {
        update();
        DialogManager.setCurrentScreen(this);
    }

    /**
     * Shows the chat notice among the entries.
     */
    public final void showChatNotice() {
        update();
    }

    public final void update() {
        items.removeAllElements();
        for (int i = 0; i < DialogManager.getNotifications().size(); i++) {
            items.addElement(DialogManager.getNotifications().elementAt(i));
        }
        for (int i = 0; i < GAMES.length; i++) {
            items.addElement(GAMES[i]);
        }
        for (int i = 0; i < OTHERS.length; i++) {
            items.addElement(OTHERS[i]);
        }
    }

    protected final void select(int index) {
        int notices = DialogManager.getNotifications().size();
        if (index < notices) {
            ((Notification) DialogManager.getNotifications().elementAt(index)).open();
            return;
        }
        index -= notices;
        if (index < MODES.length) {
            GameMidlet.getPlayer().lastGame = MODES[index];
            LobbyScreen2.getInstance().controller.switchMode(MODES[index]);
            return;
        }
        switch (index - MODES.length) {
            case 0:
                DialogManager.showWaiting("Lấy danh sách bạn..");
                GameClient.getInstance().requestFriendList();
                break;
            case 1:
                DialogManager.getSearchInput().run();
                break;
            case 2:
                DialogManager.getChatHistory().open();
                break;
            case 3:
                ClanScreen.getInstance().show(this);
                break;
            default:
                ItemManager.getInstance().kind = index - MODES.length - 4;
                ItemManager.getInstance().show();
                break;
        }
    }

    /**
     * Asks before the exit that closes the connection.
     */
    protected final void back() {
        DialogManager.showConfirm("Bạn có muốn thoát không?", new ExitAction(this));
    }

    public static void cleanup() {
    }
}
