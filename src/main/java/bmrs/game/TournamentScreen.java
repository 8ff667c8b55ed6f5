package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Co Tuong table: the screen that GameController shows and sends the room events to, with the
 * moves of TournamentState. A table joined starts from a new game.
 */
public final class TournamentScreen extends TournamentState {
    private static TournamentScreen instance;

    public static TournamentScreen getInstance() {
        if (instance == null) {
            instance = new TournamentScreen();
            ClassRegistry.markLoaded(36, 36, 0);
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
