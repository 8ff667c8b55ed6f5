package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Caro table: the screen that GameController shows and sends the room events to, with the
 * board of GameScene. A table joined starts from a clear board.
 */
public final class RoomModeScreen extends GameScene {
    private static RoomModeScreen instance;

    public static RoomModeScreen getInstance() {
        if (instance == null) {
            instance = new RoomModeScreen();
            ClassRegistry.markLoaded(29, 36, 0);
        }
        return instance;
    }

    public void setRoom(byte room, byte board, int host, int bet, Vector list) {
        super.setRoom(room, board, host, bet, list);
        clearBoard();
    }

    public static void cleanup() {
        instance = null;
    }
}
