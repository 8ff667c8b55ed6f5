package game.handler;

import javax.microedition.lcdui.Canvas;

/**
 * Turns a key code into the move that the screens and popups act on.
 */
public final class InputHandler {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int FIRE = 3;
    public static final int LEFT_SOFT = 4;
    public static final int RIGHT_SOFT = 5;

    /**
     * The move for a key, or 0 for a key that moves nothing.
     */
    public static int action(int keyCode) {
        if (keyCode == -6) {
            return LEFT_SOFT;
        }
        if (keyCode == -7) {
            return RIGHT_SOFT;
        }
        switch (MainScreen.getInstance().getGameAction(keyCode)) {
            case Canvas.UP:
                return UP;
            case Canvas.DOWN:
                return DOWN;
            case Canvas.FIRE:
                return FIRE;
            default:
                return 0;
        }
    }

    public static void cleanup() {
    }
}
