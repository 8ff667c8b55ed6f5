package game.handler;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * A popup over the current screen: a text with up to three commands (left soft key, fire, right
 * soft key), or a menu of commands. A text with no command is a wait: it shows a progress marker
 * while busy.
 *
 * <p>The static part holds the current screen, the popups open over it and the screens and
 * popups that the program shares; MainScreen paints and ticks them and hands keys on.
 */
public class Popup extends Renderable implements Action {
    public String[] texts = new String[] { "" };
    public MenuItem left;
    public MenuItem center;
    public MenuItem right;
    /**
     * The entries of a menu, null for a text.
     */
    public Vector items;
    public int selected;
    /**
     * True while the popup is a wait.
     */
    public boolean busy;
    private int frame;

    // The popups under the open one; closing the open popup shows the one below.
    private static Vector stack;
    private static Popup current;
    private static Util state;
    private static int width;
    private static int height;
    private static int loginCount;
    private static Vector notices;
    private static Popup instance;
    private static Popup dialog;
    private static MenuPanel menuPanel;
    private static DialogHost input;
    private static InputPanel inputPanel;
    private static GameScreen loginScreen;
    private static MenuScreen mainMenu;
    private static ProfileScreen playerList;
    private static ChatView chatScreen;
    private static InfoScreen infoNotice;
    private static UiComponent roomTimer;
    private static Round scoreView;

    public Popup() {
    }

    /**
     * A text popup that run shows, for a command that opens it.
     */
    public Popup(String text, MenuItem left, MenuItem center, MenuItem right) {
        texts = TextRenderer.wrap(text, width - 12);
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /**
     * Creates the shared screens and popups.
     */
    public static void setup() {
        ClassRegistry.markLoaded(43, 36, 1);
        stack = new Vector();
        notices = new Vector();
        width = MainScreen.getInstance().getWidth();
        height = MainScreen.getInstance().getHeight();
        instance = new Popup();
        dialog = new Popup();
        menuPanel = new MenuPanel();
        input = new DialogHost("", null);
        inputPanel = new InputPanel();
        loginScreen = new GameScreen();
        mainMenu = new MenuScreen();
        playerList = new ProfileScreen();
        chatScreen = new ChatView();
        infoNotice = new InfoScreen();
        roomTimer = new UiComponent();
        scoreView = new Round();
    }

    /**
     * The shared popup that shows menus.
     */
    public static Popup getInstance() {
        return instance;
    }

    /**
     * Shows the text with its commands (each may be null) over the screen.
     */
    public void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        texts = TextRenderer.wrap(text, width - 12);
        items = null;
        selected = -1;
        this.left = left;
        this.center = center;
        this.right = right;
        busy = left == null && center == null && right == null;
        setCurrentDialog(this);
    }

    /**
     * Shows the commands as a menu with the given entry selected.
     */
    public void showMenu(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((MenuItem) items.elementAt(i)).label;
        }
        left = null;
        center = null;
        right = null;
        busy = false;
        setCurrentDialog(this);
    }

    /**
     * Shows the popup again as it was; one left with no command, as a wait that ended is, gets an
     * OK that closes it.
     */
    public void show() {
        if (left == null && center == null && right == null) {
            busy = false;
            center = new MenuItem("OK", new HideLoadingAction());
        }
        setCurrentDialog(this);
    }

    public void run() {
        show();
    }

    /**
     * Closes this popup, wherever it is among the open ones.
     */
    public void close() {
        busy = false;
        if (current == this) {
            hide();
        } else {
            stack.removeElement(this);
        }
    }

    public void update() {
        frame++;
    }

    public void paint(Graphics g) {
        String[] shown = texts;
        if (busy) {
            shown = new String[texts.length + 1];
            System.arraycopy(texts, 0, shown, 0, texts.length);
            shown[texts.length] = "......".substring(0, 1 + frame % 6);
        }
        GraphicsHelper.drawBox(g, shown, selected, items != null ? "Chọn" : label(left), items != null ? null : label(center),
                items != null ? "Đóng" : label(right));
    }

    public void keyPressed(int code) {
        int move = InputHandler.action(code);
        if (move == InputHandler.UP && items != null && selected > 0) {
            selected--;
        } else if (move == InputHandler.DOWN && items != null && selected < items.size() - 1) {
            selected++;
        } else if (move == InputHandler.LEFT_SOFT || move == InputHandler.FIRE) {
            if (items != null) {
                MenuItem chosen = (MenuItem) items.elementAt(selected);
                close();
                run(chosen);
            } else {
                run(move == InputHandler.LEFT_SOFT || center == null ? left : center);
            }
        } else if (move == InputHandler.RIGHT_SOFT) {
            if (items != null) {
                close();
            } else {
                run(right);
            }
        }
    }

    private static void run(MenuItem item) {
        if (item != null && item.action != null) {
            item.action.run();
        }
    }

    private static String label(MenuItem item) {
        return item == null ? null : item.label;
    }

    /**
     * Opens the popup over the one that is open.
     */
    public static void setCurrentDialog(Popup popup) {
        if (current != null && current != popup) {
            stack.removeElement(current);
            stack.addElement(current);
        }
        stack.removeElement(popup);
        current = popup;
        popup.onShow();
    }

    public static Popup getCurrentDialog() {
        return current;
    }

    /**
     * Closes the open popup; the one under it, if any, shows again.
     */
    public static void hide() {
        if (stack.isEmpty()) {
            current = null;
        } else {
            current = (Popup) stack.lastElement();
            stack.removeElement(current);
        }
    }

    /**
     * Drops the open popup without showing the one under it.
     */
    public static void setDialog(Popup popup) {
        current = popup;
    }

    /**
     * Closes every popup.
     */
    public static void hideAll() {
        stack.removeAllElements();
        current = null;
    }

    /**
     * Shows the text as a wait, in the message popup.
     */
    public static void showWaiting(String text) {
        dialog.show(text, null, null, null);
    }

    /**
     * Closes the waits: the table wait and the message popup if it shows one.
     */
    public static void clear() {
        menuPanel.close();
        if (dialog.busy) {
            dialog.close();
        }
    }

    /**
     * Shows the text with an OK that closes it, in place of a wait.
     */
    public static void showMessage(String text) {
        dialog.show(text, null, new MenuItem("OK", new HideLoadingAction()), null);
    }

    /**
     * Shows the text as showMessage does; true closes every other popup first, and its OK then
     * drops it.
     */
    public static void showMessage(String text, boolean alone) {
        if (!alone) {
            showMessage(text);
            return;
        }
        hideAll();
        dialog.show(text, null, new MenuItem("OK", new ClearDialogAction()), null);
    }

    /**
     * Asks the question; "Có" runs the action and "Không" drops the question.
     */
    public static void showConfirm(String text, Action yes) {
        dialog.show(text, new MenuItem("Có", yes), null, new MenuItem("Không", new ResetDialogAction()));
    }

    public static Util getState() {
        return state;
    }

    public static void setState(Util screen) {
        state = screen;
    }

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        Popup.width = width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int height) {
        Popup.height = height;
    }

    /**
     * The number of logins since the start.
     */
    public static int getLoginCount() {
        return loginCount;
    }

    public static void setLoginCount(int count) {
        loginCount = count;
    }

    /**
     * The notices that wait in the main menu, each an Action that opens it.
     */
    public static Vector getNotices() {
        return notices;
    }

    /**
     * The message popup: messages, questions and waits.
     */
    public static Popup getDialog() {
        return dialog;
    }

    /**
     * The wait while the server finds or resets a table.
     */
    public static MenuPanel getMenuPanel() {
        return menuPanel;
    }

    /**
     * The text box whose text field every text box shares.
     */
    public static DialogHost getInput() {
        return input;
    }

    /**
     * The friend search by nick.
     */
    public static InputPanel getInputPanel() {
        return inputPanel;
    }

    /**
     * The login screen.
     */
    public static GameScreen getLoginScreen() {
        return loginScreen;
    }

    /**
     * The main menu.
     */
    public static MenuScreen getMainMenu() {
        return mainMenu;
    }

    public static ProfileScreen getPlayerList() {
        return playerList;
    }

    public static ChatView getChatScreen() {
        return chatScreen;
    }

    /**
     * The info notice.
     */
    public static InfoScreen getInfoNotice() {
        return infoNotice;
    }

    /**
     * The table's wait timer.
     */
    public static UiComponent getRoomTimer() {
        return roomTimer;
    }

    /**
     * The results of the last Caro or Co Tuong round.
     */
    public static Round getScoreView() {
        return scoreView;
    }

    public static void cleanup() {
        stack = null;
        current = null;
        state = null;
        width = 0;
        height = 0;
        loginCount = 0;
        notices = null;
        instance = null;
        dialog = null;
        menuPanel = null;
        input = null;
        inputPanel = null;
        loginScreen = null;
        mainMenu = null;
        playerList = null;
        chatScreen = null;
        infoNotice = null;
        roomTimer = null;
        scoreView = null;
    }
}
