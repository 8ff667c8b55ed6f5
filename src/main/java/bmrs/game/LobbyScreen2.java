package bmrs.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import app.ClassRegistry;

/**
 * The listener that the connection hands every packet to. Lobby packets go to GameController;
 * every other packet goes to the current game's handler, packetHandler. Both programs and the
 * server stand-in use these types and bodies.
 *
 * <p>Records: a player is an int id, a UTF name, an int money, an int experience and a short
 * avatar id; a player list is a count byte and that many players; a text list is a count byte and
 * that many UTF texts.
 *
 * <p>Lobby packets from the server:
 * <pre>
 *  5 login done: player, int gold        41 left the table: int money, UTF text
 *  6 alert: UTF                          42 table joined: byte room, byte board, int host id,
 *  7 notice: UTF                            int bet, player list
 *  8 info notice: UTF                    43 player seated: int seat, player
 *  9 message: UTF                        44 player moved: int from, int to
 * 10 room list: text list                45 ready: int player, boolean ready
 * 11 board list: byte room, text list    46 player left: byte room, byte board, int player
 * 12 player list: int pages, players     47 table chat: byte room, byte board, UTF, int player
 * 13 invite list: int pages, players     48 kicked: byte room, byte board, int player
 * 14 friend list: player list            55 points: byte room, byte board, int player, int points
 * 15 name search: player list            56 score: byte room, byte board, int player, int change,
 * 16 friend added: byte result              UTF reason
 * 17 friend removed: byte result         57 room search: UTF term, int pages, player list
 * 18 chat: int from, UTF name, UTF text  58 status list: player list
 * 19 avatar: short id, byte version,     59 clan: short id, UTF name, UTF text
 *    int length, the image bytes         60 table players: player list
 * 28 image: byte type, short id, byte variant, byte version, int length, the image bytes
 * 29 rank list: text list                34 results: text list
 * 30 history: text list                  35 reset notice: UTF
 * 31 shop: count byte, then per item byte catalog, short id, UTF name, int money, int gold
 * 32 avatar bought: short id, byte status (0 failed, 1 paid in money, 2 paid in gold)
 * 33 item used: short item, byte action, UTF text
 * 36 invitation: UTF title, UTF id, byte game
 * 38 challenge: UTF title, int player, int kind
 * 39 choice: UTF title, byte first, byte second
 * 40 game id: UTF id, boolean free, UTF prefix, UTF SMS number
 * </pre>
 *
 * <p>Requests to the server (each body as written): 1 and 3 SMS codes (empty), 2 session (UTF
 * name, UTF password), 5 log in (empty), 84 after log in (empty), 10 room list, 11 board list
 * (byte room), 12 find a table, 13 waiting list, 14 friend list, 15 name search (UTF), 16 add a
 * friend (int), 19 avatar (short id), 28 image (byte type, short id, byte variant), 32 buy a shop
 * item (short id), 41 leave the table (int), 42 join a board or answer a draw offer (byte room,
 * byte board, boolean spectator), 47 table chat (byte room, byte board, UTF), 59 clan info,
 * 61 leave the clan, 71 bet (byte room, byte board, int), 72 table password (byte room, byte
 * board, UTF), 73 reset the table, 74 exit the room list, 75 cancel, 76 reset to a game (int),
 * 77 go to a lobby index (int), 36 take an invitation (UTF id, int game, int 0, boolean), 38
 * answer a challenge (int player, int kind, boolean), 39 make a choice (int first, int second,
 * boolean), and, at a table, 53 a special hand (byte room, byte board).
 */
public final class LobbyScreen2 implements PacketHandler {
    private static LobbyScreen2 instance;
    public PacketHandler packetHandler;
    public GameController controller = new GameController();

    /**
     * Creates the listener and every game's packet handler.
     */
    public static LobbyScreen2 create() {
        instance = new LobbyScreen2();
        ClassRegistry.markLoaded(25, 36, 0);
        MessageHandler.initialize();
        TienLenPacketHandler.initInstances();
        PacketHandler2.setInstance(new PacketHandler2());
        BoardPacketHandler.setInstance(new BoardPacketHandler());
        PhomMessageHandler.instance = new PhomMessageHandler();
        XizachMessageHandler.instance = new XizachMessageHandler();
        instance.packetHandler = TienLenPacketHandler.getInstance();
        return instance;
    }

    public static LobbyScreen2 getInstance() {
        return instance;
    }

    public final void handle(Packet packet) {
        DataInputStream in = packet.getReader();
        try {
            switch (packet.type) {
                case 5: {
                    Player profile = readPlayer(in);
                    profile.gold = in.readInt();
                    GameMidlet.setPlayer(profile);
                    GameController.refreshRoom();
                    break;
                }
                case 6:
                    GameController.showAlert(in.readUTF());
                    break;
                case 7:
                    GameController.showNotice(in.readUTF());
                    break;
                case 8:
                    GameController.showInfo(in.readUTF());
                    break;
                case 9:
                    GameController.addToChat(in.readUTF());
                    break;
                case 10:
                    GameController.updateRoomList(readTexts(in));
                    break;
                case 11:
                    GameController.updateCategory(in.readByte(), readTexts(in));
                    break;
                case 12:
                    GameController.showPlayerList(in.readInt(), readPlayers(in));
                    break;
                case 13:
                    GameController.showInviteList(in.readInt(), readPlayers(in));
                    break;
                case 14:
                    GameController.showFriendList(readPlayers(in));
                    break;
                case 15:
                    GameController.addFriendFromList(readPlayers(in));
                    break;
                case 16:
                    GameController.onAddFriendResult(in.readByte());
                    break;
                case 17:
                    GameController.onRemoveFriendResult(in.readByte());
                    break;
                case 18: {
                    ChatMessage message = new ChatMessage();
                    message.fromId = in.readInt();
                    message.fromName = in.readUTF();
                    message.text = in.readUTF();
                    GameController.onChatMessage(message);
                    break;
                }
                case 19: {
                    ImageData data = new ImageData();
                    data.type = 1;
                    data.id = in.readShort();
                    data.version = in.readByte();
                    GameController.onAvatarData(data, readBytes(in));
                    break;
                }
                case 28: {
                    ImageData data = new ImageData();
                    data.type = in.readByte();
                    data.id = in.readShort();
                    data.variant = in.readByte();
                    data.version = in.readByte();
                    GameController.onImageData(data.type, data, readBytes(in));
                    break;
                }
                case 29:
                    GameController.showRankList(readTexts(in));
                    break;
                case 30:
                    GameController.showHistory(readTexts(in));
                    break;
                case 31: {
                    Vector items = new Vector();
                    for (int i = in.readByte(); i > 0; i--) {
                        AvatarItem item = new AvatarItem();
                        item.catalog = in.readByte();
                        item.id = in.readShort();
                        item.name = in.readUTF();
                        item.moneyPrice = in.readInt();
                        item.goldPrice = in.readInt();
                        items.addElement(item);
                    }
                    GameController.showShopList(items);
                    break;
                }
                case 32:
                    GameController.onAvatarPurchased(in.readShort(), in.readByte());
                    break;
                case 33:
                    GameController.onItemUsed(in.readShort(), in.readByte(), in.readUTF());
                    break;
                case 34:
                    GameController.showResults(readTexts(in));
                    break;
                case 35:
                    GameController.resetAndShow(in.readUTF());
                    break;
                case 36:
                    controller.promptInvite(in.readUTF(), in.readUTF(), in.readByte());
                    break;
                case 38:
                    controller.promptChallenge(in.readUTF(), in.readInt(), in.readInt());
                    break;
                case 39:
                    controller.promptSelect(in.readUTF(), in.readByte(), in.readByte());
                    break;
                case 40:
                    controller.registerGame(in.readUTF(), in.readBoolean(), in.readUTF(), in.readUTF());
                    break;
                case 41:
                    GameController.onLeaveRoom(in.readInt(), in.readUTF());
                    break;
                case 42:
                    GameController.onRoomJoined(in.readByte(), in.readByte(), in.readInt(), in.readInt(), readPlayers(in));
                    break;
                case 43:
                    GameController.updatePlayerInfo(in.readInt(), readPlayer(in));
                    break;
                case 44:
                    GameController.onPlayerMove(in.readInt(), in.readInt());
                    break;
                case 45:
                    GameController.setPlayerReady(in.readInt(), in.readBoolean());
                    break;
                case 46:
                    GameController.onPlayerRemoved(in.readByte(), in.readByte(), in.readInt());
                    break;
                case 47:
                    GameController.onPlayerMessage(in.readByte(), in.readByte(), in.readUTF(), in.readInt());
                    break;
                case 48:
                    controller.onPlayerKicked(in.readByte(), in.readByte(), in.readInt());
                    break;
                case 55:
                    GameController.onPointsUpdated(in.readByte(), in.readByte(), in.readInt(), in.readInt());
                    break;
                case 56:
                    GameController.onScoreChanged(in.readByte(), in.readByte(), in.readInt(), in.readInt(), in.readUTF());
                    break;
                case 57: {
                    String term = in.readUTF();
                    int pages = in.readInt();
                    GameController.showRoomSearch(readPlayers(in), term, pages);
                    break;
                }
                case 58:
                    GameController.showPlayerStatus(readPlayers(in));
                    break;
                case 59: {
                    GameStartData clan = new GameStartData();
                    clan.id = in.readShort();
                    clan.name = in.readUTF();
                    clan.text = in.readUTF();
                    GameController.showGameStart(clan);
                    break;
                }
                case 60:
                    GameController.updateRoomPlayers(readPlayers(in));
                    break;
                default:
                    if (packetHandler != null) {
                        packetHandler.handle(packet);
                    }
                    break;
            }
        } catch (IOException e) {
            // A lobby packet that ends too soon is dropped, and the player is told.
            e.printStackTrace();
            DialogManager.getMessageDialog().show("Dữ liệu từ máy chủ bị lỗi.", null, null,
                    new Command2("Đóng", new RefreshAction(this)));
        }
    }

    private static Player readPlayer(DataInputStream in) throws IOException {
        Player player = new Player();
        player.id = in.readInt();
        player.name = in.readUTF();
        player.setMoney(in.readInt());
        player.exp = in.readInt();
        player.avatar.id = in.readShort();
        return player;
    }

    private static Vector readPlayers(DataInputStream in) throws IOException {
        Vector players = new Vector();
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
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    public static void cleanup() {
        instance = null;
    }
}
