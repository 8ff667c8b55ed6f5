package game.handler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * The canvas that the MIDlet shows. Ten times a second it runs a frame of the current screen and
 * of the open popup and repaints; it paints the current screen with the open popup over it and
 * hands keys and pointer events on.
 */
public final class MainScreen extends Canvas implements Runnable {
    private static MainScreen instance;

    private MainScreen() {
        setFullScreenMode(true);
    }

    public static MainScreen getInstance() {
        if (instance == null) {
            instance = new MainScreen();
            ClassRegistry.markLoaded(0, 36, 1);
            new Thread(instance).start();
        }
        return instance;
    }

    /**
     * The tick loop, for as long as this canvas is the program's: every way out of the MIDlet
     * runs cleanup first, which ends it.
     */
    public final void run() {
        while (instance == this) {
            if (Popup.getRoomTimer() != null) {
                Util.tick++;
                if (Popup.getState() != null) {
                    Popup.getState().update();
                }
                Popup.getRoomTimer().update();
                if (Popup.getCurrentDialog() != null) {
                    Popup.getCurrentDialog().update();
                }
                repaint();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        if (Popup.getState() != null) {
            Popup.getState().paint(g);
        }
        if (Popup.getCurrentDialog() != null) {
            Popup.getCurrentDialog().paint(g);
        }
    }

    protected void keyPressed(int code) {
        if (Popup.getCurrentDialog() != null) {
            Popup.getCurrentDialog().keyPressed(code);
        } else if (Popup.getState() != null) {
            Popup.getState().keyPressed(code);
        }
        repaint();
    }

    protected void keyRepeated(int code) {
        keyPressed(code);
    }

    protected void pointerPressed(int x, int y) {
        if (Popup.getState() != null) {
            Popup.getState().pointerPressed(x, y);
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
