/*
 * Holds shared static state (server host and port, dialog manager, midlet instance, current
 * player) and the midlet lifecycle. Every accessor and runInBackground first calls ensureInit,
 * which runs initStatics once under a class lock tracked by a state flag. The constructor replaces
 * the default address with a parsed stored one, then connects and shows the splash screen. cleanup
 * wipes the statics so initialization starts over.
 */
package bmrs.game;

import app.BaseMidlet;
import app.ClassRegistry;
import app.DisplayHelper;

public class GameMidlet extends BaseMidlet {
	public static String host;
	public static int port;
	public static DialogManager dialogManager;
	public static GameMidlet instance;
	public static Player player;
	protected void startApp() {
		DisplayHelper.displayOf(this).setCurrent(MainScreen.getInstance());
	}
	protected void pauseApp() {
	}
	protected void destroyApp(boolean unconditional) {
		MainScreen.cleanup();
	}
	public GameMidlet() {
		super(36, 0);
		// Runs initStatics first, so the defaults are in place before the stored address below
		// overrides them.
		ensureInit();
		instance=this;
		dialogManager=new DialogManager();
		dialogManager.setup();
		GameUtils.init();
		// The stored value is expected as "host:port". Without a colon or with a non-numeric port,
		// substring or parseInt throws and is swallowed, so the defaults stay.
		String storedAddress=GameController.getStoredIp();
		if(storedAddress!=null) {
			try {
				int colonPos=storedAddress.indexOf(":");
				String storedHost=storedAddress.substring(0,colonPos);
				String portStr=storedAddress.substring(colonPos+1);
				// parseInt runs before either field is assigned, so a bad port leaves both host
				// and port at their defaults; for example "h:8080" gives colonPos 1, host "h" and
				// port 8080.
				port=Integer.parseInt(portStr);
				host=storedHost;
			}catch(Exception e) {}
		}
		ConnectionManager.getInstance().connect(LobbyScreen2.create());
		DialogManager.setCurrentScreen(new SplashScreen());
	}

	/**
	 * initState is 0 when not started, 1 while running, 2 when done and 3 after a failure;
	 * initThread is the thread currently running initStatics.
	 */
	public static int initState=0;
	public static Thread initThread=null;
	/**
	 * Initialize static fields.
	 */
	public static void initStatics() {
		host="203.0.113.10";
		port=19123;
	}
	public static void ensureInit() {
		try {
			if(initState==2) {
				return;
			}
			// Lets the initializing thread re-enter through an accessor called during initStatics
			// instead of waiting on its own state 1.
			if(initThread==Thread.currentThread()) {
				return;
			}
			Class lock = ClassRegistry.loadClass("bmrs.a.GameMidlet", 36, 0);
			synchronized(lock) {
				while(initState==1) {
					try {
						lock.wait();
					}catch(InterruptedException ie) {}
				}
				if(initState==2) {
					return;
				}
				// A failed initialization stays failed: later callers throw until cleanup resets
				// the state.
				if(initState==3) {
					throw new Exception();
				}
				initState=1;
				initThread=Thread.currentThread();
			}
			try {
				initStatics();
			}catch(Exception ex) {
				initState=3;
				ex.printStackTrace();
			}
			// Wakes the waiting threads so they see state 3 and throw instead of waiting forever.
			if(initState==3) {
				synchronized(lock) {
					initThread=null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized(lock) {
				initState=2;
				lock.notifyAll();
			}
			ClassRegistry.markLoaded(32, 36, 0);
			initThread=null;
		}catch(Throwable t) {
			throw rethrow(t);
		}
	}
	public static void cleanup() {
		host=null;
		port=0;
		dialogManager=null;
		instance=null;
		player=null;
		initState=0;
		initThread=null;
	}
	public static void runInBackground(String text, String address, Action success, Action failure) {
		ensureInit();
		new Thread(new RequestTask(address, text, success, failure)).start();
	}

	public static final String getHost() {
		ensureInit();
		return host;
	}
	public static final void setHost(String host) {
		ensureInit();
		GameMidlet.host=host;
	}
	public static final int getPort() {
		ensureInit();
		return port;
	}
	public static final void setPort(int port) {
		ensureInit();
		GameMidlet.port=port;
	}
	public static final DialogManager getDialogManager() {
		ensureInit();
		return dialogManager;
	}
	public static final void setDialogManager(DialogManager dialogManager) {
		ensureInit();
		GameMidlet.dialogManager=dialogManager;
	}
	public static final GameMidlet getInstance() {
		ensureInit();
		return instance;
	}
	public static final void setInstance(GameMidlet instance) {
		ensureInit();
		GameMidlet.instance=instance;
	}
	public static final Player getPlayer() {
		ensureInit();
		return player;
	}
	public static final void setPlayer(Player player) {
		ensureInit();
		GameMidlet.player=player;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type lets callers write throw rethrow(t), so the compiler
		// sees the calling method end there.
		throw (T) thrown;
	}
}
