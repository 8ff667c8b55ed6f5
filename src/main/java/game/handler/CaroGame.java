package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Caro table: the screen that ServerHandler shows and sends the room events to, with the
 * board of CaroMessageHandler. A table joined starts from a clear board.
 */
public final class CaroGame extends CaroMessageHandler {
    private static CaroGame instance;

    public static CaroGame instance() {
        if (instance == null) {
            instance = new CaroGame();
            // No CleanupRouter line names this class: GameRoom.cleanup resets it.
            ClassRegistry.markLoaded(17, 36, 1);
        }
        return instance;
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        clearBoard();
    }

    public static void cleanup() {
        instance = null;
    }
}
