package game.handler;

/**
 * The main menu: the notices that wait for the player, then the seven games and the friends,
 * chat, clan, shop, history and ranking entries. Its commands tell a friend about the game by SMS (running the menu
 * sends what the text box holds), go to the lobby and go back to the last game.
 */
public final class MenuScreen extends Util implements Action {
    private static final String[] GAMES = { "Tiến Lên", "Phỏm", "Xì Dách", "Binh", "Cào", "Caro", "Cờ Tướng" };
    // The games' numbers as switchRoomType takes them.
    private static final byte[] MODES = { 3, 7, 10, 2, 9, 1, 5 };
    private static final String[] OTHERS = { "Bạn bè", "Tìm bạn", "Tin nhắn", "Bang hội", "Cửa hàng", "Lịch sử", "Xếp hạng" };

    public MenuScreen() {
        title = "TRANG CHỦ";
        backLabel = "Đăng xuất";
        commands.addElement(new MenuItem("Gửi cho bạn bè", new DialogHost("Số điện thoại bạn bè", this)));
        commands.addElement(new MenuItem("Sảnh chính", new OpenLobbyAction()));
        commands.addElement(new MenuItem("Vào lại game", new OpenGameAction()));
    }

    public final void show() {
        refresh();
        Popup.setState(this);
    }

    public final void update() {
        refresh();
    }

    /**
     * Shows the notices that wait among the entries.
     */
    public final void refresh() {
        items.removeAllElements();
        for (int i = 0; i < Popup.getNotices().size(); i++) {
            items.addElement(Popup.getNotices().elementAt(i));
        }
        for (int i = 0; i < GAMES.length; i++) {
            items.addElement(GAMES[i]);
        }
        for (int i = 0; i < OTHERS.length; i++) {
            items.addElement(OTHERS[i]);
        }
    }

    protected final void select(int index) {
        int notices = Popup.getNotices().size();
        if (index < notices) {
            ((Action) Popup.getNotices().elementAt(index)).run();
            return;
        }
        index -= notices;
        if (index < MODES.length) {
            GameMidlet.getInstance().currentGame = MODES[index];
            Lobby.instance().server.switchRoomType(MODES[index]);
            return;
        }
        switch (index - MODES.length) {
            case 0:
                Popup.showWaiting("Lấy danh sách bạn..");
                Controller.getInstance().refreshFriends();
                break;
            case 1:
                Popup.getInputPanel().run();
                break;
            case 2:
                Popup.getChatScreen().run();
                break;
            case 3:
                ClanController.instance().show(this);
                break;
            default:
                ShopManager.instance().kind = index - MODES.length - 4;
                ShopManager.instance().show();
                break;
        }
    }

    /**
     * Tells the friend whose phone number is in the text box about the game, by SMS.
     */
    public final void run() {
        GameMidlet.sendSms("Moi ban choi game bai cung " + GameMidlet.getPlayer().getName(),
                "sms://" + DialogHost.textField.getString(), new SendSuccessAction(), new SendFailedAction());
    }

    /**
     * Back to the login screen, from where the player logs in again or exits.
     */
    protected final void onBack() {
        Popup.getLoginScreen().show();
    }

    public static void cleanup() {
    }
}
