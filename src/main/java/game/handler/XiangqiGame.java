package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Co Tuong table: the screen that ServerHandler shows and sends the room events to, with the
 * moves of XiangqiMessageHandler. A table joined starts from a new game.
 */
public final class XiangqiGame extends XiangqiMessageHandler {
    private static XiangqiGame instance;

    public static XiangqiGame instance() {
        if (instance == null) {
            instance = new XiangqiGame();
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
