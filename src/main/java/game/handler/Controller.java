package game.handler;

import java.io.IOException;

import app.ClassRegistry;

/**
 * Sends the client's requests through its connection. The request types and bodies are
 * those listed in bmrs.game.LobbyScreen2, as Lobby says.
 */
public final class Controller {
    private static Controller instance;
    public ServerConnection connection = ServerConnection.instance();

    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
            ClassRegistry.markLoaded(54, 36, 1);
        }
        return instance;
    }

    /**
     * Starts the session with the name and password of the login screen (request 2).
     */
    public final void startSession() {
        Message message = new Message(2);
        try {
            message.getWriter().writeUTF(Popup.getLoginScreen().usernameField.getString());
            message.getWriter().writeUTF(Popup.getLoginScreen().password.getString());
        } catch (IOException e) {
        }
        connection.send(message);
    }

    /**
     * Sends a request of the given type; a text, when there is one, is its body.
     */
    public final void sendCommand(byte type, String text) {
        Message message = new Message(type);
        try {
            if (text != null) {
                message.getWriter().writeUTF(text);
            }
        } catch (IOException e) {
        }
        connection.send(message);
    }

    public final void requestRoomList() {
        connection.send(new Message(10));
    }

    /**
     * Asks for the boards of the room.
     */
    public final void refreshRoom(int roomId) {
        send(11, roomId, -1, null);
    }

    /**
     * Asks the server to seat the player at a table, while the wait that the player can cancel
     * shows.
     */
    public final void findTable() {
        Popup.getMenuPanel().show();
        connection.send(new Message(12));
    }

    public final void requestWaitingList() {
        connection.send(new Message(13));
    }

    public final void refreshFriends() {
        connection.send(new Message(14));
    }

    public final void findFriend(String name) {
        sendCommand((byte) 15, name);
    }

    public final void addFriend(int playerId) {
        sendInt(16, playerId);
    }

    public final void requestImage(short id) {
        Message message = new Message(19);
        try {
            message.getWriter().writeShort(id);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    public final void requestImage(byte type, short id, byte variant) {
        Message message = new Message(28);
        try {
            message.getWriter().writeByte(type);
            message.getWriter().writeShort(id);
            message.getWriter().writeByte(variant);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    public final void buyItem(short id) {
        Message message = new Message(32);
        try {
            message.getWriter().writeShort(id);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    /**
     * Leaves the table that the player is at (request 41).
     */
    public final void leaveRoom() {
        sendInt(41, 0);
    }

    public final void refreshClan() {
        connection.send(new Message(59));
    }

    public final void leaveClan() {
        connection.send(new Message(61));
    }

    /**
     * Sets the bet of the table (request 71).
     */
    public final void setTableBet(int roomId, int boardId, int amount) {
        Message message = new Message(71);
        try {
            message.getWriter().writeByte(roomId);
            message.getWriter().writeByte(boardId);
            message.getWriter().writeInt(amount);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    public final void setTablePassword(int roomId, int boardId, String password) {
        send(72, roomId, boardId, password);
    }

    /**
     * Asks the server to reset the table, while the wait that the player can cancel shows.
     */
    public final void resetTable() {
        Popup.getMenuPanel().show();
        connection.send(new Message(73));
    }

    /**
     * Leaves the room list for the main menu (request 74).
     */
    public final void openHome() {
        connection.send(new Message(74));
    }

    /**
     * Goes back to the game with this number (request 76).
     */
    public final void openGame(int game) {
        sendInt(76, game);
    }

    /**
     * Goes to the lobby screen with this index (request 77).
     */
    public final void showScreen(int index) {
        sendInt(77, index);
    }

    /**
     * Answers an invitation, a challenge or a choice: the type of the prompt, its two values and
     * the answer.
     */
    public final void answer(int type, String id, int first, int second, boolean accepted) {
        Message message = new Message(type);
        try {
            if (id != null) {
                message.getWriter().writeUTF(id);
            }
            message.getWriter().writeInt(first);
            message.getWriter().writeInt(second);
            message.getWriter().writeBoolean(accepted);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    private void sendInt(int type, int value) {
        Message message = new Message(type);
        try {
            message.getWriter().writeInt(value);
        } catch (IOException e) {
        }
        connection.send(message);
    }

    // A room byte, then a board byte unless it is -1, then a text unless it is null.
    private void send(int type, int roomId, int boardId, String text) {
        Message message = new Message(type);
        try {
            message.getWriter().writeByte(roomId);
            if (boardId != -1) {
                message.getWriter().writeByte(boardId);
            }
            if (text != null) {
                message.getWriter().writeUTF(text);
            }
        } catch (IOException e) {
        }
        connection.send(message);
    }

    /**
     * Drops the requests' connection with the rest, so that a new start connects afresh.
     */
    public static void cleanup() {
        if (ServerConnection.instance != null) {
            ServerConnection.instance.disconnect();
        }
        ServerConnection.instance = null;
        instance = null;
    }
}
