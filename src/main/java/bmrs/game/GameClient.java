/*
 * Builds each outgoing request as a Packet of a numbered type, writes its body fields in a fixed
 * order through packet.writer(), and hands the packet to the shared ConnectionManager. One
 * instance is created on first use and serves every caller until cleanup drops it. Most bodies
 * come from two private helpers: sendInt writes a single int, and the four-argument send writes a
 * room byte, an optional board byte and an optional text. Requests without a body send a bare
 * packet of their type.
 */
package bmrs.game;

import java.io.IOException;

import app.ClassRegistry;

/**
 * Sends the client's requests. The request types and bodies are listed beside the replies in
 * LobbyScreen2.
 */
public final class GameClient {
    /**
     * Created by the first getInstance call and set back to null by cleanup.
     */
    private static GameClient instance;
    /**
     * Read once, when the client is built. After cleanup, the next client takes whatever
     * ConnectionManager.getInstance returns at that time.
     */
    public ConnectionManager connection = ConnectionManager.getInstance();

    public static GameClient getInstance() {
        if (instance == null) {
            instance = new GameClient();
            ClassRegistry.markLoaded(54, 36, 0);
        }
        return instance;
    }

    /**
     * Starts the session with the name and password of the login screen.
     */
    public final void startSession() {
        Packet packet = new Packet(2);
        try {
            // The user name is written before the password, and that order is the body of a type 2
            // packet.
            packet.writer().writeUTF(DialogManager.getLoginScreen().usernameField.getString());
            packet.writer().writeUTF(DialogManager.getLoginScreen().passwordField.getString());
        } catch (IOException e) {
        }
        // The send sits after the try block, so it runs whether or not a write threw.
        connection.send(packet);
    }

    /**
     * Sends a request of the given type; a text, when there is one, is its body.
     */
    public final void sendRequest(byte type, String text) {
        Packet packet = new Packet(type);
        try {
            // With a null text the packet goes out with its type only.
            if (text != null) {
                packet.writer().writeUTF(text);
            }
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestRoomList() {
        connection.send(new Packet(10));
    }

    public final void requestBoardList(int roomId) {
        // Passing -1 as the board makes the helper skip the board byte, so the body is the room
        // byte alone.
        send(11, roomId, -1, null);
    }

    public final void autoFindTable() {
        connection.send(new Packet(12));
    }

    public final void requestWaitingRoomList() {
        connection.send(new Packet(13));
    }

    public final void requestFriendList() {
        connection.send(new Packet(14));
    }

    public final void searchFriend(String name) {
        sendRequest((byte) 15, name);
    }

    public final void requestAddFriend(int playerId) {
        sendInt(16, playerId);
    }

    /**
     * Says the text at the current table.
     */
    public final void send(String text) {
        // Room and board come from the current table, so both bytes are written before the text.
        send(47, CardGameUtil.getRoomId(), CardGameUtil.getBoardId(), text);
    }

    public final void buyItem(short id) {
        Packet packet = new Packet(32);
        try {
            packet.writer().writeShort(id);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestImage(short id) {
        Packet packet = new Packet(19);
        try {
            packet.writer().writeShort(id);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestImageVariant(byte type, short id, byte variant) {
        Packet packet = new Packet(28);
        try {
            // The body is a type byte, an id short and a variant byte, in that order.
            packet.writer().writeByte(type);
            packet.writer().writeShort(id);
            packet.writer().writeByte(variant);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void requestLeaveRoom(int reason) {
        sendInt(41, reason);
    }

    public final void requestClanInfo() {
        connection.send(new Packet(59));
    }

    public final void leaveClan() {
        connection.send(new Packet(61));
    }

    public final void setBetMoney(int roomId, int boardId, int amount) {
        Packet packet = new Packet(71);
        try {
            // Room and board go as single bytes and the amount as an int.
            packet.writer().writeByte(roomId);
            packet.writer().writeByte(boardId);
            packet.writer().writeInt(amount);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public final void setBoardPassword(int roomId, int boardId, String password) {
        // The password follows the room and board bytes as the text field.
        send(72, roomId, boardId, password);
    }

    public final void resetTable() {
        connection.send(new Packet(73));
    }

    public final void exit() {
        connection.send(new Packet(74));
    }

    public final void cancel() {
        connection.send(new Packet(75));
    }

    public final void requestRejoin(int game) {
        sendInt(76, game);
    }

    public final void requestLobby(int index) {
        sendInt(77, index);
    }

    /**
     * Answers an invitation, a challenge or a choice: the packet type of the prompt, its two
     * values and the answer.
     */
    public final void answer(int type, String id, int first, int second, boolean accepted) {
        // The prompt's own packet type is reused, so the answer goes back under the same type. A
        // null id is left out, and the body then starts with the two ints.
        Packet packet = new Packet(type);
        try {
            if (id != null) {
                packet.writer().writeUTF(id);
            }
            packet.writer().writeInt(first);
            packet.writer().writeInt(second);
            packet.writer().writeBoolean(accepted);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    /**
     * Shared by every request whose body is a single int.
     */
    private void sendInt(int type, int value) {
        Packet packet = new Packet(type);
        try {
            packet.writer().writeInt(value);
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    // A room byte, then a board byte unless it is -1, then a text unless it is null.
    private void send(int type, int roomId, int boardId, String text) {
        Packet packet = new Packet(type);
        try {
            packet.writer().writeByte(roomId);
            // -1 is the only board value that drops the byte; any other value is written.
            if (boardId != -1) {
                packet.writer().writeByte(boardId);
            }
            if (text != null) {
                packet.writer().writeUTF(text);
            }
        } catch (IOException e) {
        }
        connection.send(packet);
    }

    public static void cleanup() {
        // The next getInstance call then builds a new client.
        instance = null;
    }
}
