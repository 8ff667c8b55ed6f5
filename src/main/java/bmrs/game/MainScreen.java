package bmrs.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * The canvas that the MIDlet shows. It starts the tick loop, paints the current screen with the
 * open dialog over it and hands keys and pointer events on.
 */
public final class MainScreen extends Canvas {
    static MainScreen instance;
    private boolean running;

    private MainScreen() {
        setFullScreenMode(true);
    }

    public static MainScreen getInstance() {
        if (instance == null) {
            instance = new MainScreen();
            ClassRegistry.markLoaded(0, 36, 0);
        }
        return instance;
    }

    /**
     * The tick loop starts the first time the canvas shows.
     */
    protected void showNotify() {
        if (!running) {
            running = true;
            new Thread(new GameContext()).start();
        }
    }

    protected void paint(Graphics g) {
        if (DialogManager.getInstance() != null) {
            DialogManager.getInstance().paint(g);
        }
    }

    protected void keyPressed(int code) {
        DialogManager.getInstance().keyPressed(code);
        repaint();
    }

    protected void keyRepeated(int code) {
        keyPressed(code);
    }

    protected void pointerPressed(int x, int y) {
        if (DialogManager.getCurrentScreen() != null) {
            DialogManager.getCurrentScreen().pointerPressed(x, y);
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
