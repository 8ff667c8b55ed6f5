package bmrs.game;

import app.ClassRegistry;

/**
 * The tick loop: ten frames a second it runs a frame of the current screen, advances the open
 * dialog and repaints, for as long as its canvas is the MIDlet's: every way out of the MIDlet
 * runs MainScreen.cleanup first, which ends it.
 */
public final class GameContext implements Runnable {
    private final ScreenTicker ticker = new ScreenTicker(this);

    public GameContext() {
        ClassRegistry.markLoaded(41, 36, 0);
    }

    public final void run() {
        MainScreen canvas = MainScreen.getInstance();
        while (MainScreen.instance == canvas) {
            if (DialogManager.getInstance() != null) {
                DialogManager.getInstance().tick();
                ticker.run();
                canvas.repaint();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void cleanup() {
    }
}
