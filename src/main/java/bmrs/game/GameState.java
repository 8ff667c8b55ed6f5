package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;
import javax.microedition.lcdui.Graphics;

/**
 * A full screen that MainScreen ticks and paints. Unless a screen paints itself, it is a titled
 * list: up and down move the selection, fire picks the entry, the left soft key opens the
 * screen's commands and the right soft key goes back.
 */
public abstract class GameState extends BaseScreen {
    /**
     * Frames since the last reset; blinking and timers count from it.
     */
    public static int tick;
    public String title = "";
    public Vector items = new Vector();
    public int selected;
    /**
     * The commands of the left soft key.
     */
    public Vector commands = new Vector();
    /**
     * The label of the right soft key, null for none.
     */
    public String backLabel;

    public void update() {
    }

    public void paint(Graphics g) {
        GraphicsHelper.drawScreen(g, title, items, selected, commands.isEmpty() ? null : "Menu", backLabel);
    }

    protected void keyPressed(int code) {
        switch (InputHandler.action(code)) {
            case InputHandler.UP:
                if (selected > 0) {
                    selected--;
                }
                break;
            case InputHandler.DOWN:
                if (selected < items.size() - 1) {
                    selected++;
                }
                break;
            case InputHandler.FIRE:
                if (selected < items.size()) {
                    select(selected);
                }
                break;
            case InputHandler.LEFT_SOFT:
                if (!commands.isEmpty()) {
                    DialogManager.getMenu().show(commands, 0);
                }
                break;
            case InputHandler.RIGHT_SOFT:
                back();
                break;
        }
    }

    /**
     * The entry at index was picked.
     */
    protected void select(int index) {
    }

    /**
     * The right soft key was pressed.
     */
    protected void back() {
    }

    protected void keyReleased(int code) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    /**
     * Starts the frame count again, as a new round does.
     */
    public static void reset() {
        initClass();
        tick = 0;
    }

    public static void cleanup() {
        tick = 0;
        initState = 0;
        initThread = null;
    }
	public static int initState;
	public static Thread initThread;

	// One-time static initialization, shared safely between threads.
	public static void initClass() {
	  try {
	    if (initState == 2) {
	      return;
	    }
	    if (initThread == Thread.currentThread()) {
	      return;
	    }
	    Class lock = ClassRegistry.loadClass("bmrs.a.GameState", 36, 0);
	    synchronized(lock) {
	      while (initState == 1) {
	        try {
	          lock.wait();
	        } catch (InterruptedException e) { }
	      }
	      if (initState == 2) {
	        return;
	      }
	      if (initState == 3) {
	        throw new Exception();
	      }
	      initState = 1;
	      initThread = Thread.currentThread();
	    }
	    synchronized(lock) {
	      initState = 2;
	      lock.notifyAll();
	    }
	    ClassRegistry.markLoaded(53, 36, 0);
	    initThread = null;
	  } catch (Throwable thrown) {
	    throw rethrow(thrown);
	  }
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
