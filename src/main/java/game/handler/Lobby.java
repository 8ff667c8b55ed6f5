/*
 * Decodes each incoming message by its type. For lobby types it reads the body field by field from
 * the message's DataInputStream, in the order the server writes them, and passes the decoded
 * values to static ServerHandler methods or to the server instance. Any other type goes to
 * whichever game handler is current. create must run first: it sets the singleton, registers every
 * game's handler and makes TienLenPacketHandler current. Shared readers decode players, text lists
 * and byte blobs, and each list is prefixed by a signed byte count.
 */
package game.handler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import app.ClassRegistry;

/**
 * The listener that the connection hands every message to. It uses the same lobby types and
 * bodies as bmrs.game.LobbyScreen2 (its comment defines them for both programs and the server
 * stand-in): lobby messages go to ServerHandler, every other message goes to the current game's
 * handler.
 */
public final class Lobby implements MessageHandler {
    /**
     * Set by create and cleared by cleanup, so instance() returns null before create and after
     * cleanup.
     */
    private static Lobby instance;
    /**
     * Receives every message type that handle's switch does not list; when it is null, such
     * messages are silently dropped.
     */
    public MessageHandler handler;
    /**
     * Receives types 36, 38, 39, 40 and 48, which call instance methods; every other lobby type
     * goes to ServerHandler's static methods.
     */
    public ServerHandler server = new ServerHandler();

    /**
     * Creates the listener and every game's message handler.
     */
    public static Lobby create() {
        instance = new Lobby();
        ClassRegistry.markLoaded(25, 36, 1);
        TienLenPacketHandler.initialize();
        PacketHandler.setInstance(new PacketHandler());
        PhomMessageHandler.setInstance(new PhomMessageHandler());
        XizachMessageHandler.setInstance(new XizachMessageHandler());
        CaoPacketHandler.setInstance(new CaoPacketHandler());
        RoomHandler.initialize();
        // Set only after every handler above is registered, so messages outside the lobby switch
        // go to TienLenPacketHandler until something replaces handler.
        instance.handler = TienLenPacketHandler.getInstance();
        return instance;
    }

    public static Lobby instance() {
        return instance;
    }

    public final void handle(Message message) {
        DataInputStream in = message.getReader();
        // Only IOException is caught here; any other exception from a ServerHandler call or the
        // game handler propagates to the caller of handle.
        try {
            switch (message.type) {
                // Type 5 is the player's own profile, a player record followed by a cash int. The
                // id, money and cash are stored on the midlet before ServerHandler.enterLobby, so
                // the lobby opens with them already set.
                case 5: {
                    Player profile = readPlayer(in);
                    GameMidlet.getInstance().profile = profile;
                    GameMidlet.getInstance().playerId = profile.id;
                    GameMidlet.getInstance().setScore(profile.money);
                    GameMidlet.getInstance().cash = in.readInt();
                    ServerHandler.enterLobby();
                    break;
                }
                case 6:
                    ServerHandler.showAlert(in.readUTF());
                    break;
                case 7:
                    ServerHandler.showMessage(in.readUTF());
                    break;
                case 8:
                    ServerHandler.addChatBuddy(in.readUTF());
                    break;
                case 9:
                    ServerHandler.showNotice(in.readUTF());
                    break;
                case 10:
                    ServerHandler.showRoomList(readTexts(in));
                    break;
                case 11:
                    // Java evaluates arguments left to right, so calls written like this read the
                    // fields in wire order: here the type byte, then the count-prefixed text list.
                    ServerHandler.showRoomListByType(in.readByte(), readTexts(in));
                    break;
                case 12:
                    ServerHandler.showPlayerList(in.readInt(), readPlayers(in));
                    break;
                case 13:
                    ServerHandler.showInviteList(in.readInt(), readPlayers(in));
                    break;
                case 14:
                    ServerHandler.showFriendList(readPlayers(in));
                    break;
                case 15:
                    ServerHandler.addFriendByNick(readPlayers(in));
                    break;
                case 16:
                    ServerHandler.onAddFriendResult(in.readByte());
                    break;
                case 17:
                    ServerHandler.onRemoveFriendResult(in.readByte());
                    break;
                case 18: {
                    ChatMessage chat = new ChatMessage();
                    chat.fromId = in.readInt();
                    chat.fromName = in.readUTF();
                    chat.text = in.readUTF();
                    ServerHandler.onChatMessage(chat);
                    break;
                }
                case 19: {
                    // Type 19 has no type or variant on the wire, so type is fixed at 1 and
                    // variant keeps its default 0; type 28 reads both.
                    ImageInfo info = new ImageInfo();
                    info.type = 1;
                    info.id = in.readShort();
                    info.version = in.readByte();
                    ServerHandler.onAvatarData(info, readBytes(in));
                    break;
                }
                case 28: {
                    ImageInfo info = new ImageInfo();
                    info.type = in.readByte();
                    info.id = in.readShort();
                    info.variant = in.readByte();
                    info.version = in.readByte();
                    ServerHandler.onImageData(info.type, info, readBytes(in));
                    break;
                }
                case 29:
                    ServerHandler.showTopPlayers(readTexts(in));
                    break;
                case 30:
                    ServerHandler.showHistory(readTexts(in));
                    break;
                case 31: {
                    Vector items = new Vector();
                    // The count is a signed byte, so 0, or anything above 127 (read as negative),
                    // gives an empty list. Each item is five fields: catalog, id, name, price,
                    // cashPrice.
                    for (int i = in.readByte(); i > 0; i--) {
                        AvatarInfo item = new AvatarInfo();
                        item.catalog = in.readByte();
                        item.id = in.readShort();
                        item.name = in.readUTF();
                        item.price = in.readInt();
                        item.cashPrice = in.readInt();
                        items.addElement(item);
                    }
                    ServerHandler.showShopList(items);
                    break;
                }
                case 32:
                    ServerHandler.onAvatarPurchased(in.readShort(), in.readByte());
                    break;
                case 33:
                    ServerHandler.onItemUse(in.readShort(), in.readByte(), in.readUTF());
                    break;
                case 34:
                    ServerHandler.showGiftList(readTexts(in));
                    break;
                case 35:
                    ServerHandler.onRoomDataUpdate(in.readUTF());
                    break;
                case 36:
                    server.sendInviteMessage(in.readUTF(), in.readUTF(), in.readByte());
                    break;
                case 38:
                    server.confirmChallenge(in.readUTF(), in.readInt(), in.readInt());
                    break;
                case 39:
                    server.buddyConfirm(in.readUTF(), in.readByte(), in.readByte());
                    break;
                case 40:
                    server.claimGameId(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
                    break;
                case 41:
                    ServerHandler.onLeftTable(in.readInt(), in.readUTF());
                    break;
                case 42:
                    ServerHandler.onJoinRoom(in.readByte(), in.readByte(), in.readInt(), in.readInt(), readPlayers(in));
                    break;
                case 43:
                    ServerHandler.onPlayerUpdate(in.readInt(), readPlayer(in));
                    break;
                case 44:
                    ServerHandler.onPlayerStatus(in.readInt(), in.readInt());
                    break;
                case 45:
                    ServerHandler.onPlayerReady(in.readInt(), in.readBoolean());
                    break;
                case 46:
                    ServerHandler.onPlayerLeave(in.readByte(), in.readByte(), in.readInt());
                    break;
                case 47:
                    ServerHandler.onRoomChat(in.readByte(), in.readByte(), in.readUTF(), in.readInt());
                    break;
                case 48:
                    server.onKick(in.readByte(), in.readByte(), in.readInt());
                    break;
                case 55:
                    ServerHandler.onPoints(in.readByte(), in.readByte(), in.readInt(), in.readInt());
                    break;
                case 56:
                    ServerHandler.onScoreChange(in.readByte(), in.readByte(), in.readInt(), in.readInt(), in.readUTF());
                    break;
                case 57: {
                    // Term and page count come before the player list on the wire, so they are
                    // read into locals first, because the call takes the list as its first
                    // argument.
                    String term = in.readUTF();
                    int pages = in.readInt();
                    ServerHandler.showRoomSearch(readPlayers(in), term, pages);
                    break;
                }
                case 58:
                    ServerHandler.showOnlineList(readPlayers(in));
                    break;
                case 59: {
                    RoomInfo clan = new RoomInfo();
                    clan.id = in.readShort();
                    clan.name = in.readUTF();
                    clan.text = in.readUTF();
                    ServerHandler.showClan(clan);
                    break;
                }
                case 60:
                    ServerHandler.onRoomDataUpdate(readPlayers(in));
                    break;
                default:
                    // A message type that no game handler is set for is discarded without a reply
                    // or error.
                    if (handler != null) {
                        handler.handle(message);
                    }
                    break;
            }
        } catch (IOException e) {
            // A lobby message that ends too soon is dropped, and the player is told.
            e.printStackTrace();
            Popup.getDialog().show("Dữ liệu từ máy chủ bị lỗi.", null, null, new MenuItem("Đóng", new HideDialogAction(this)));
        }
    }

    /**
     * Fixed layout: id int, name UTF, money int, exp int, avatar short. Every list of players
     * repeats this layout, so a change here changes every player-carrying message.
     */
    private static Player readPlayer(DataInputStream in) throws IOException {
        Player player = new Player();
        player.id = in.readInt();
        player.name = in.readUTF();
        player.setMoney(in.readInt());
        player.setExp(in.readInt());
        player.avatar = in.readShort();
        return player;
    }

    private static Vector readPlayers(DataInputStream in) throws IOException {
        Vector players = new Vector();
        // Same signed byte count as the shop list. For example, a count byte of 3 reads three
        // player records back to back.
        for (int i = in.readByte(); i > 0; i--) {
            players.addElement(readPlayer(in));
        }
        return players;
    }

    private static Vector readTexts(DataInputStream in) throws IOException {
        Vector texts = new Vector();
        for (int i = in.readByte(); i > 0; i--) {
            texts.addElement(in.readUTF());
        }
        return texts;
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        // The length is a 4-byte int. readFully keeps reading until the array is full and throws
        // EOFException if the stream ends first, which handle turns into the error dialog.
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    public static void cleanup() {
        // Clears only the listener reference; the game handlers that create registered are left as
        // they are.
        instance = null;
    }
}
