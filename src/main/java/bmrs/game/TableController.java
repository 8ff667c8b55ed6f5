package bmrs.game;

import java.io.IOException;

import app.ClassRegistry;

/**
 * Takes the player to a table.
 */
public final class TableController {
    private static TableController instance;

    public static TableController getInstance() {
        if (instance == null) {
            instance = new TableController();
            ClassRegistry.markLoaded(5, 36, 0);
        }
        return instance;
    }

    /**
     * Asks to sit at the board as a player, or to watch it when the flag is true (request 42).
     * At a Caro or Co Tuong table the same request answers a draw offer: true accepts it.
     */
    public final void joinBoard(int roomId, int boardId, boolean spectator) {
        Packet packet = new Packet(42);
        try {
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(boardId);
            packet.writer().writeBoolean(spectator);
        } catch (IOException e) {
        }
        GameClient.getInstance().connection.send(packet);
    }

    public static void cleanup() {
        instance = null;
    }
}
