package bmrs.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * Holds the current screen and the dialogs open over it, and the screens and dialogs that the
 * program shares. The shared instance is the root of the display: it paints the screen with the
 * open dialog on top, hands keys to the dialog or else to the screen, and ticks both.
 */
public final class DialogManager extends Dialog {
    public static DialogManager instance;
    /**
     * The dialogs under the open one; closing the open dialog shows the one below.
     */
    public static Vector dialogStack;
    private static Dialog activeDialog;
    private static GameState currentScreen;
    private static int width;
    private static int height;
    private static int loginCount;
    private static Vector notifications;
    private static Dialog messageDialog;
    private static Dialog menu;
    private static LobbyHost lobbyHost;
    private static DialogHost textBox;
    private static GameScreen searchInput;
    private static LoginHost loginScreen;
    private static MenuScreen mainMenu;
    private static ProfileScreen playerListScreen;
    private static MessageScreen chatScreen;
    private static ChatHistory chatHistory;
    private static InfoScreen infoNotice;
    private static UiComponent roomTimer;
    private static RoundResults roundResults;

    public DialogManager() {
        instance = this;
        ClassRegistry.markLoaded(43, 36, 0);
    }

    /**
     * Creates the shared screens and dialogs.
     */
    public final void setup() {
        dialogStack = new Vector();
        notifications = new Vector();
        width = MainScreen.getInstance().getWidth();
        height = MainScreen.getInstance().getHeight();
        messageDialog = new Dialog();
        menu = new Dialog();
        lobbyHost = new LobbyHost();
        textBox = new DialogHost("", null);
        searchInput = new GameScreen();
        loginScreen = new LoginHost();
        mainMenu = new MenuScreen();
        playerListScreen = new ProfileScreen();
        chatScreen = new MessageScreen();
        chatHistory = new ChatHistory();
        infoNotice = new InfoScreen();
        roomTimer = new UiComponent();
        roundResults = new RoundResults();
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * Shows the message dialog again, as the room list's "Xem thông báo" asks.
     */
    public final void run() {
        messageDialog.show();
    }

    /**
     * One frame of the current screen.
     */
    public final void tick() {
        GameState.tick++;
        if (currentScreen != null) {
            currentScreen.update();
        }
        roomTimer.update();
    }

    /**
     * Advances the open dialog.
     */
    public final void update() {
        if (activeDialog != null) {
            activeDialog.update();
        }
    }

    public final void paint(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
    }

    public final void keyPressed(int code) {
        if (activeDialog != null) {
            activeDialog.keyPressed(code);
        } else if (currentScreen != null) {
            currentScreen.keyPressed(code);
        }
    }

    /**
     * Opens the dialog over the one that is open.
     */
    public static void setActiveDialog(Dialog dialog) {
        if (activeDialog != null && activeDialog != dialog) {
            dialogStack.removeElement(activeDialog);
            dialogStack.addElement(activeDialog);
        }
        dialogStack.removeElement(dialog);
        activeDialog = dialog;
    }

    public static Dialog getActiveDialog() {
        return activeDialog;
    }

    /**
     * Closes the open dialog; the one under it, if any, shows again.
     */
    public static void closeDialog() {
        if (dialogStack.isEmpty()) {
            activeDialog = null;
        } else {
            activeDialog = (Dialog) dialogStack.lastElement();
            dialogStack.removeElement(activeDialog);
        }
    }

    /**
     * Drops the open dialog without showing the one under it.
     */
    public static void setDialog(Dialog dialog) {
        activeDialog = dialog;
    }

    /**
     * Closes every dialog.
     */
    public static void clearDialogs() {
        dialogStack.removeAllElements();
        activeDialog = null;
    }

    /**
     * Shows the lobby's wait, which the player can cancel.
     */
    public static void showWaiting() {
        lobbyHost.show();
    }

    /**
     * Shows the text as a wait, in the message dialog.
     */
    public static void showWaiting(String text) {
        messageDialog.show(text, null, null, null);
    }

    /**
     * Closes the waits: the lobby's and the message dialog if it shows one.
     */
    public static void hideWaiting() {
        lobbyHost.close();
        if (messageDialog.waiting) {
            messageDialog.close();
        }
    }

    /**
     * Shows the text with an OK that closes it, in place of a wait.
     */
    public static void showMessage(String text) {
        messageDialog.show(text, null, new Command2("OK", new CloseDialogAction2()), null);
    }

    /**
     * Shows the text as showMessage does; true closes every other dialog first, and its OK then
     * drops it.
     */
    public static void showMessage(String text, boolean alone) {
        if (!alone) {
            showMessage(text);
            return;
        }
        clearDialogs();
        messageDialog.show(text, null, new Command2("OK", new ClearDialogAction()), null);
    }

    /**
     * Asks the question; "Có" runs the action and "Không" drops the question.
     */
    public static void showConfirm(String text, Action yes) {
        messageDialog.show(text, new Command2("Có", yes), null, new Command2("Không", new ClearDialogAction2()));
    }

    public static void setCurrentScreen(GameState screen) {
        currentScreen = screen;
    }

    public static GameState getCurrentScreen() {
        return currentScreen;
    }

    /**
     * The text typed in the text box.
     */
    public static String getMessage() {
        return DialogHost.textField.getString();
    }

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int width) {
        DialogManager.width = width;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int height) {
        DialogManager.height = height;
    }

    public static int getLoginCount() {
        return loginCount;
    }

    public static void setLoginCount(int count) {
        loginCount = count;
    }

    public static Vector getNotifications() {
        return notifications;
    }

    public static Dialog getMessageDialog() {
        return messageDialog;
    }

    public static Dialog getMenu() {
        return menu;
    }

    public static DialogHost getTextBox() {
        return textBox;
    }

    public static GameScreen getSearchInput() {
        return searchInput;
    }

    public static LoginHost getLoginScreen() {
        return loginScreen;
    }

    public static MenuScreen getMainMenu() {
        return mainMenu;
    }

    public static ProfileScreen getPlayerListScreen() {
        return playerListScreen;
    }

    public static MessageScreen getChatScreen() {
        return chatScreen;
    }

    public static ChatHistory getChatHistory() {
        return chatHistory;
    }

    public static InfoScreen getInfoNotice() {
        return infoNotice;
    }

    public static UiComponent getRoomTimer() {
        return roomTimer;
    }

    public static RoundResults getRoundResults() {
        return roundResults;
    }

    public static void cleanup() {
        instance = null;
        dialogStack = null;
        activeDialog = null;
        currentScreen = null;
        width = 0;
        height = 0;
        loginCount = 0;
        notifications = null;
        messageDialog = null;
        menu = null;
        lobbyHost = null;
        textBox = null;
        searchInput = null;
        loginScreen = null;
        mainMenu = null;
        playerListScreen = null;
        chatScreen = null;
        chatHistory = null;
        infoNotice = null;
        roomTimer = null;
        roundResults = null;
    }
}
