package game.handler;

import java.io.IOException;

import app.ClassRegistry;

/**
 * Takes the player to a table.
 */
public final class RoomController {
    private static RoomController instance;

    public static RoomController getInstance() {
        if (instance == null) {
            instance = new RoomController();
            ClassRegistry.markLoaded(5, 36, 1);
        }
        return instance;
    }

    /**
     * Asks to sit at the board as a player, or to watch it when the flag is true (request 42).
     * At a Caro or Co Tuong table the same request answers a draw offer: true accepts it.
     */
    public final void setSeatStatus(int roomId, int boardId, boolean spectator) {
        Message message = new Message(42);
        try {
            message.getWriter().writeByte(roomId);
            message.getWriter().writeByte(boardId);
            message.getWriter().writeBoolean(spectator);
        } catch (IOException e) {
        }
        Controller.getInstance().connection.send(message);
    }

    public static void cleanup() {
        instance = null;
    }
}
