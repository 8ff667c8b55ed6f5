package game.handler;

import app.BaseMidlet;
import app.ClassRegistry;
import app.DisplayHelper;

/**
 * Program B's MIDlet: it sets up the popups and screens, takes the server address from the
 * stored "host:port" over the built-in one, connects the listener and shows the splash. The
 * instance also holds what the logged-in player has.
 */
public class GameMidlet extends BaseMidlet {
    public static String host;
    public static int port;
    public static GameMidlet instance;
    /**
     * The logged-in player.
     */
    public Player profile = new Player();
    public int playerId;
    public String userName;
    /**
     * The money.
     */
    public int score;
    /**
     * The gold.
     */
    public int cash;
    /**
     * The game last chosen, as switchRoomType numbers them.
     */
    public int currentGame;
    public RoomInfo roomInfo = new RoomInfo();

    public GameMidlet() {
        super(36, 1);
        instance = this;
        host = "203.0.113.10";
        port = 19123;
        Popup.setup();
        GameUtil.loadTables();
        // The stored value is "host:port"; without a colon or with a bad port the defaults stay.
        String stored = ServerHandler.getSavedIp();
        if (stored != null) {
            try {
                int colon = stored.indexOf(":");
                port = Integer.parseInt(stored.substring(colon + 1));
                host = stored.substring(0, colon);
            } catch (Exception e) {
            }
        }
        ServerConnection.instance().connect(Lobby.create());
        if (IntroScreen.getLogo() == null) {
            // A start after IntroScreen.cleanup loads the logo again, as the class's init did.
            IntroScreen.staticInit();
        }
        Popup.setState(new IntroScreen());
        ClassRegistry.markLoaded(37, 36, 1);
    }

    protected void startApp() {
        DisplayHelper.displayOf(this).setCurrent(MainScreen.getInstance());
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        MainScreen.cleanup();
    }

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    public static GameMidlet getInstance() {
        return instance;
    }

    public static Player getPlayer() {
        return instance.profile;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * Sends the text by SMS to the address on a thread of its own, then runs the success or the
     * failure action.
     */
    public static void sendSms(String text, String address, Action success, Action failure) {
        new Thread(new ChatService(text, address, success, failure)).start();
    }
}
