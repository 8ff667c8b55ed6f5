/*
 * Turns server replies into screen changes and player-state updates, and keeps the address of the
 * game server. fetchServerIp downloads a "host:port" text over HTTP, saves it in the record store
 * that getStoredIp reads back, and reconnects to that address. switchMode picks, for each game
 * mode, the table kept in currentTable and the packet handler of LobbyScreen2, and the room and
 * player callbacks then pass their events to that table. Most static methods first call initClass,
 * which runs staticInit once behind a lock. cleanup resets the shared static state so that the
 * next call starts over.
 */
package bmrs.game;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

import app.ClassRegistry;

public final class GameController {
    /**
     * Set true only after a fetched address has been saved and connected to. Once it is true,
     * fetchServerIp skips the download and shows the failure message instead.
     */
    private static boolean ipLoaded;
    /**
     * The table that room and player events are passed to. It is set by switchMode, refreshRoom
     * and setCurrentTable. onRoomJoined and the seat callbacks use it without a null test, so one
     * of those setters must have run first.
     */
    public static CardGameUtil currentTable;
    /**
     * 0 means not started, 1 means staticInit is running, 2 means done and 3 means failed.
     * initClass moves it forward, and cleanup puts it back to 0.
     */
    public static int initState;
    /**
     * The thread that is running staticInit, so that calls re-entering initClass from that thread
     * return at once instead of waiting on themselves.
     */
    public static Thread initThread;

    public static String getStoredIp() {
        initClass();
        byte[] stored = readRecord("TLIP");
        // The bytes are decoded with the platform default charset, which matches the getBytes used
        // when the address was stored.
        return stored == null ? null : new String(stored);
    }

    private static byte[] readRecord(String storeName) {
        try {
            // The "vt" prefix turns "TLIP" into the same store name that fetchServerIp writes. The
            // store is not created here, so a missing store throws and yields null.
            RecordStore store = ClassRegistry.openRecordStore("vt" + storeName, false, 36, 0);
            try {
                // Only record 1 is read. The finally block closes the store whether the read
                // succeeds or throws.
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // Any failure, such as a missing store or record, reads as no stored address.
            return null;
        }
    }

    public static void fetchServerIp() {
        initClass();
        if (!ipLoaded) {
            HttpConnection conn = null;
            try {
                // The first line of the message dialog serves as progress text during the fetch
                // and the reconnect.
                DialogManager.getMessageDialog().lines[0] = "Đổi địa chỉ";
                conn = (HttpConnection) Connector.open("http://lobby.example/srvip/mini.txt");
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "//text plain");
                conn.setRequestProperty("Connection", "close");
                if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                    String ipPort = "";
                    InputStream in = conn.openInputStream();
                    // getLength is -1 when the response gives no length, which selects the
                    // byte-by-byte branch below.
                    int length = (int) conn.getLength();
                    if (length != -1) {
                        byte[] buf = new byte[length];
                        // read() may return fewer bytes than asked for
                        int read = 0;
                        while (read < length) {
                            int count = in.read(buf, read, length - read);
                            if (count < 0) {
                                // An early end of stream stops the loop, and the string is built
                                // only from the bytes actually read.
                                break;
                            }
                            read += count;
                        }
                        ipPort = new String(buf, 0, read);
                    } else {
                        // No length given: the body runs to the end of the stream.
                        for (int c; (c = in.read()) != -1; ) {
                            // Each byte becomes one char, so only single-byte text comes through
                            // unchanged.
                            ipPort += (char) c;
                        }
                    }
                    in.close();
                    GameUtils.log("New ip: " + ipPort);
                    // Encoded with the default charset so that getStoredIp decodes it the same
                    // way.
                    byte[] data = ipPort.getBytes();
                    try {
                        RecordStore store = ClassRegistry.openRecordStore("vtTLIP", true, 36, 0);
                        try {
                            // A store that already has records gets record 1 overwritten; an empty
                            // store gets the data added.
                            if (store.getNumRecords() > 0) {
                                store.setRecord(1, data, 0, data.length);
                            } else {
                                store.addRecord(data, 0, data.length);
                            }
                        } finally {
                            store.closeRecordStore();
                        }
                    } catch (Exception e) {
                    }
                    // The text is split at its first colon. For example, "host:1234" gives the
                    // host "host" and the port 1234.
                    int colon = ipPort.indexOf(":");
                    String ip = ipPort.substring(0, colon);
                    String portStr = ipPort.substring(colon + 1);
                    DialogManager.getMessageDialog().lines[0] = "Kết nối lại..";
                    // Later connections of this run go to the new address too.
                    GameMidlet.setPort(Integer.parseInt(portStr));
                    GameMidlet.setHost(ip);
                    // The port text is parsed a second time here, and the connection is opened to
                    // the new address.
                    ConnectionManager.getInstance().connect(ip, Integer.parseInt(portStr));
                    // Returning here skips the failure message at the end of the method.
                    ipLoaded = true;
                    return;
                }
            } catch (Exception e) {
                // Any exception, including a failed port parse, falls through to the failure
                // message.
                e.printStackTrace();
            } finally {
                try {
                    // The connection is closed on every path, and any error while closing is
                    // ignored.
                    conn.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached when the address was already loaded, when the response was not OK, or when an
        // exception was thrown.
        DialogManager.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
    }

    public static void checkConnection() {
        initClass();
        // On the login screen only the waiting flag is cleared. Anywhere else the player is sent
        // back to login, and any table is left and the items reset first.
        if (DialogManager.getCurrentScreen() != DialogManager.getLoginScreen()) {
            DialogManager.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
            DialogManager.setCurrentScreen(DialogManager.getLoginScreen());
            if (currentTable != null) {
                currentTable.leave();
            }
            ItemManager.getInstance().reset();
        }
        // Runs in both cases, so the message dialog stops showing its waiting state.
        DialogManager.getMessageDialog().waiting = false;
    }

    public static void showNotice(String notice) {
        initClass();
        DialogManager.showMessage(notice, true);
    }

    public static void refreshRoom() {
        initClass();
        // Copies the entered name into the player before saveLogin stores the login.
        GameMidlet.getPlayer().setUsername(DialogManager.getLoginScreen().usernameField.getString());
        DialogManager.getLoginScreen().saveLogin();
        DialogManager.setLoginCount(DialogManager.getLoginCount() + 1);
        // Clears the cached image entries, so later images are requested again.
        ImageCache.getEntries().removeAllElements();
        GameClient.getInstance().connection.send(new Packet(84));
        // Resets the packet handler to the same one that switchMode sets for mode 3. When
        // ChatScreen already exists, currentTable is set to match that handler.
        LobbyScreen2.getInstance().packetHandler = TienLenPacketHandler.getInstance();
        if (ChatScreen.getInstance() != null) {
            currentTable = ChatScreen.getInstance();
        }
        // The main menu opens only when coming from the login screen. Other screens stay as they
        // are.
        if (DialogManager.getCurrentScreen() == DialogManager.getLoginScreen()) {
            DialogManager.getMainMenu().show();
        }
        DialogManager.hideWaiting();
    }

    public static void updateRoomList(Vector rooms) {
        initClass();
        DialogManager.hideWaiting();
        RoomListScreen.getInstance().setRooms(rooms);
        RoomListScreen.getInstance().show();
    }

    public static void updateCategory(byte roomId, Vector boards) {
        initClass();
        DialogManager.hideWaiting();
        LobbyScreen.getInstance().roomId = roomId;
        LobbyScreen.getInstance().setBoards(boards);
        // Entering a room's lobby drops all pending notifications.
        DialogManager.getNotifications().removeAllElements();
        LobbyScreen.getInstance().show();
    }

    public static void showPlayerList(int totalPages, Vector players) {
        initClass();
        DialogManager.hideWaiting();
        DialogManager.getPlayerListScreen().clear();
        DialogManager.getPlayerListScreen().pageCount = totalPages;
        // setData mode 0 is this player list. The other callers use 1 for invites, 2 for friends,
        // 3 for room search and 4 for statuses.
        DialogManager.getPlayerListScreen().setData(0, players, "");
        DialogManager.getPlayerListScreen().show(DialogManager.getCurrentScreen());
    }

    public static void showInviteList(int totalPages, Vector players) {
        initClass();
        DialogManager.hideWaiting();
        DialogManager.getPlayerListScreen().clear();
        DialogManager.getPlayerListScreen().pageCount = totalPages;
        DialogManager.getPlayerListScreen().setData(1, players, "");
        DialogManager.getPlayerListScreen().show(DialogManager.getCurrentScreen());
    }

    public final void registerGame(String gameId, boolean isNew, String gameType, String phoneNumber) {
        // A false isNew means the game ID is taken, and nothing is sent.
        if (!isNew) {
            DialogManager.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
            return;
        }
        GameMidlet.runInBackground(gameType + gameId, "sms://" + phoneNumber,
                new RegisterListener(this, gameType, gameId, phoneNumber),
                new RegisterFailAction(this));
    }

    public static void showFriendList(Vector friends) {
        initClass();
        DialogManager.hideWaiting();
        DialogManager.getPlayerListScreen().setData(2, friends, "");
        DialogManager.getPlayerListScreen().show(DialogManager.getCurrentScreen());
    }

    public static void addFriendFromList(Vector list) {
        initClass();
        // The first player whose name equals the entered text exactly gets the request. An empty
        // list or no match shows the not-found message.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Player player = (Player) list.elementAt(i);
                if (player.getName().equals(DialogHost.textField.getString())) {
                    DialogManager.showWaiting("Đang thêm " + player.getName());
                    GameClient.getInstance().requestAddFriend(player.id);
                    return;
                }
            }
        }
        DialogManager.showMessage("Không tìm thấy nick bạn vừa nhập");
    }

    public static void onAddFriendResult(byte result) {
        initClass();
        // 0 means added and 2 means too many friends. Any other code is reported as already a
        // friend.
        if (result == 0) {
            DialogManager.showMessage("Đã thêm bạn");
            // The list is refetched only while the friend list (mode 2) is showing, so a new
            // friend appears there.
            if (DialogManager.getCurrentScreen() == DialogManager.getPlayerListScreen()
                    && DialogManager.getPlayerListScreen().mode == 2) {
                GameClient.getInstance().requestFriendList();
            }
        } else if (result == 2) {
            DialogManager.showMessage("Bạn đã có quá nhiều bạn.");
        } else {
            DialogManager.showMessage("Không thể thêm vì đã có sẵn.");
        }
    }

    public static void onRemoveFriendResult(byte result) {
        initClass();
        // 0 means removed, and the friend list is refetched whichever screen is showing.
        if (result == 0) {
            DialogManager.showMessage("Xóa bạn thành công.");
            GameClient.getInstance().requestFriendList();
        } else {
            DialogManager.showMessage("Không thể xóa người này.");
        }
    }

    public static void onChatMessage(ChatMessage msg) {
        initClass();
        ClassRegistry.out.println("on chat from");
        boolean chatExists = false;
        // Away from the chat screen the unread count goes up, and the chat history is added to the
        // notifications only if it is not already there.
        if (DialogManager.getCurrentScreen() != DialogManager.getChatScreen()) {
            DialogManager.getChatHistory().unreadCount++;
            for (int i = 0; i < DialogManager.getNotifications().size(); i++) {
                if (DialogManager.getNotifications().elementAt(i) instanceof ChatHistory) {
                    chatExists = true;
                    break;
                }
            }
            if (!chatExists) {
                DialogManager.getNotifications().addElement(DialogManager.getChatHistory());
            }
        }
        // The message is stored in every case, even when the chat screen is hidden.
        DialogManager.getChatScreen().addMessage(msg);
        // Only the main menu and the login screen show the chat notice.
        if (DialogManager.getCurrentScreen() == DialogManager.getMainMenu()
                || DialogManager.getCurrentScreen() == DialogManager.getLoginScreen()) {
            DialogManager.hideWaiting();
            DialogManager.getMainMenu().showChatNotice();
        }
    }

    public static void onAvatarData(ImageData imgData, byte[] imgBytes) {
        initClass();
        GameUtils.log("on data avatar");
        ImageCache.getShared().storeImage((byte) 1, imgData, imgBytes);
    }

    public static void showRankList(Vector data) {
        initClass();
        ItemManager.getInstance().setItems(data, 2);
        ItemManager.getInstance().show();
    }

    public static void showHistory(Vector data) {
        initClass();
        ItemManager.getInstance().setItems(data, 1);
        DialogManager.hideWaiting();
    }

    public static void onAvatarPurchased(short avatarId, int status) {
        initClass();
        // Status 0 is a failure and changes nothing. Status 1 charges the money price, status 2
        // charges the gold price, and any other non-zero status sets the avatar without charging.
        if (status == 0) {
            DialogManager.showMessage("Mua avatar không thành công.");
            return;
        }
        DialogManager.showMessage("Đã mua thành công Avatar");
        GameMidlet.getPlayer().avatar.id = avatarId;
        // The avatar is looked up in catalog 2, and its prices are read only for status 1 or 2.
        AvatarItem avatar = ItemManager.findAvatar(avatarId, ItemManager.getCatalogs()[2]);
        if (status == 1) {
            GameMidlet.getPlayer().setMoney(GameMidlet.getPlayer().money - avatar.moneyPrice);
        } else if (status == 2) {
            GameMidlet.getPlayer().gold -= avatar.goldPrice;
        }
    }

    public static void showShopList(Vector items) {
        initClass();
        ItemManager.getInstance().setItems(items, 0);
    }

    public static void showInfo(String text) {
        initClass();
        DialogManager.getInfoNotice().setText(text);
        // Each call appends the info notice again. Unlike the chat history, it is not checked for
        // duplicates.
        DialogManager.getNotifications().addElement(DialogManager.getInfoNotice());
    }

    public static void addToChat(String msg) {
        initClass();
        DialogManager.showMessage(msg);
    }

    public final void promptInvite(String title, String inviteId, byte gameType) {
        if (GameMidlet.getPlayer() != null && GameMidlet.getPlayer().username != null) {
            // "@username" in the invite is replaced with the player's user name, but only once
            // that name is known.
            inviteId = TextUtil.replace(inviteId, "@username", GameMidlet.getPlayer().username);
        }
        InviteListener listener = new InviteListener(this, gameType, inviteId);
        // The OK command and the blank middle command share one listener. The "Không" command
        // closes the dialog.
        DialogManager.getMessageDialog().show(title, new Command2("OK", listener),
                new Command2("", listener), new Command2("Không", new CloseDialogAction(this)));
        DialogManager.setActiveDialog(DialogManager.getMessageDialog());
    }

    public final void switchMode(byte mode) {
        boolean isCardGame = false;
        boolean isBoardGame = false;
        // Each known mode sets the lobby's gameKind, the room list title, the table and the packet
        // handler. gameKind is 0 for modes 1 and 5, 1 for modes 2, 3, 7 and 9, and 2 for mode 10.
        // Modes 1 and 5 also point RoundResultApplier at their own table.
        switch (mode) {
            case 2:
                LobbyScreen.getInstance().gameKind = 1;
                RoomListScreen.getInstance().title = "PHÒNG BINH";
                currentTable = BattleScreen.getInstance();
                LobbyScreen2.getInstance().packetHandler = PacketHandler2.getInstance();
                isCardGame = true;
                break;
            case 1:
                LobbyScreen.getInstance().gameKind = 0;
                RoomListScreen.getInstance().title = "PHÒNG CARÔ";
                currentTable = RoomModeScreen.getInstance();
                RoundResultApplier.setTable(GameScene.getInstance());
                LobbyScreen2.getInstance().packetHandler = MessageHandler.getInstance();
                isBoardGame = true;
                break;
            case 3:
                LobbyScreen.getInstance().gameKind = 1;
                RoomListScreen.getInstance().title = "PHÒNG TIẾN LÊN";
                currentTable = ChatScreen.getInstance();
                LobbyScreen2.getInstance().packetHandler = TienLenPacketHandler.getInstance();
                isCardGame = true;
                break;
            case 5:
                LobbyScreen.getInstance().gameKind = 0;
                RoomListScreen.getInstance().title = "PHÒNG CỜ TƯỚNG";
                currentTable = TournamentScreen.getInstance();
                RoundResultApplier.setTable(TournamentState.getInstance());
                LobbyScreen2.getInstance().packetHandler = MessageHandler.getInstance();
                isBoardGame = true;
                break;
            case 7:
                LobbyScreen.getInstance().gameKind = 1;
                RoomListScreen.getInstance().title = "PHÒNG PHỎM";
                currentTable = DuelScreen.getInstance();
                LobbyScreen2.getInstance().packetHandler = PhomMessageHandler.getInstance();
                isCardGame = true;
                break;
            case 9:
                LobbyScreen.getInstance().gameKind = 1;
                RoomListScreen.getInstance().title = "PHÒNG CÀO";
                currentTable = CaroScreen.getInstance();
                LobbyScreen2.getInstance().packetHandler = BoardPacketHandler.getInstance();
                isCardGame = true;
                break;
            case 10:
                LobbyScreen.getInstance().gameKind = 2;
                RoomListScreen.getInstance().title = "PHÒNG XÌ DÁCH";
                currentTable = ScreenShotScreen.getInstance();
                LobbyScreen2.getInstance().packetHandler = XizachMessageHandler.getInstance();
                isCardGame = true;
                break;
        }
        // An unknown mode sets neither flag, so it changes nothing and sends no request.
        if (isBoardGame || isCardGame) {
            GameClient.getInstance().requestRoomList();
            RoomListScreen.getInstance().clear();
            DialogManager.showWaiting("Lấy danh sách phòng..");
        }
    }

    public static void showAlert(String msg) {
        initClass();
        DialogManager.showMessage(msg, true);
    }

    public static void onLeaveRoom(int money, String msg) {
        initClass();
        GameMidlet.getPlayer().setMoney(money);
        // The message is shown only when no dialog is open and the text is not empty.
        if (DialogManager.getActiveDialog() == null && !msg.equals("")) {
            DialogManager.showMessage(msg);
        }
    }

    public static void onRoomJoined(byte roomId, byte boardId, int hostId, int bet, Vector players) {
        initClass();
        DialogManager.hideWaiting();
        // Joining a room clears pending notifications before the table is filled.
        DialogManager.getNotifications().removeAllElements();
        currentTable.setRoom(roomId, boardId, hostId, bet, players);
        currentTable.needsRepaint = true;
        currentTable.started = false;
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            // The host is flagged here from hostId. updatePlayerInfo clears the flag on later seat
            // updates.
            if (player.id == hostId) {
                player.host = true;
            }
            // The player's own money is taken from the server's seat entry.
            if (player.id == GameMidlet.getPlayer().id) {
                GameMidlet.getPlayer().setMoney(player.money);
            }
        }
        // The table is shown first, then set inactive and its timer reset.
        currentTable.show();
        currentTable.setActive(false);
        currentTable.resetTimer();
    }

    public static void updatePlayerInfo(int seatIndex, Player player) {
        initClass();
        // Every seat event restarts the room timer.
        DialogManager.getRoomTimer().reset();
        currentTable.needsRepaint = true;
        player.host = false;
        currentTable.setPlayer(seatIndex, player);
    }

    public static void onPlayerMove(int playerId, int nextPlayerId) {
        initClass();
        DialogManager.getRoomTimer().reset();
        currentTable.needsRepaint = true;
        currentTable.onPlayerOut(playerId);
        currentTable.setTurn(nextPlayerId);
        Player player = CardGameUtil.findPlayer(playerId);
        if (player != null) {
            // The player who made the move is marked with state 3, but only when found among the
            // seats.
            player.state = 3;
        }
    }

    public static void setPlayerReady(int playerId, boolean ready) {
        initClass();
        DialogManager.getRoomTimer().reset();
        // Only the player's own ready state hides the waiting dialog.
        if (playerId == GameMidlet.getPlayer().id) {
            DialogManager.hideWaiting();
        }
        CardGameUtil.setReady(playerId, ready);
    }

    public static void onPlayerRemoved(byte roomId, byte boardId, int playerId) {
        initClass();
        DialogManager.getRoomTimer().reset();
        // Events for any other room or board are dropped.
        if (CardGameUtil.isCurrentBoard(roomId, boardId)) {
            currentTable.removePlayer(playerId);
        }
    }

    public static void onPlayerMessage(byte roomId, byte boardId, String msg, int playerId) {
        initClass();
        if (CardGameUtil.isCurrentBoard(roomId, boardId)) {
            // Game kind 2, set by mode 10, shows speech bubbles; every other kind uses the chat
            // line.
            if (LobbyScreen.getInstance().gameKind == 2) {
                currentTable.showChatBubble(playerId, msg);
            } else {
                currentTable.showChat(playerId, msg);
            }
        }
    }

    public final void onPlayerKicked(byte roomId, byte boardId, int playerId) {
        if (CardGameUtil.isCurrentBoard(roomId, boardId)) {
            currentTable.onPlayerOut(playerId);
            // When the kicked player is this player, a dialog opens whose OK command asks for the
            // room list again.
            if (playerId == GameMidlet.getPlayer().id) {
                DialogManager.getMessageDialog().show("Bạn bị kick bởi chủ bàn", null,
                        new Command2("OK", new RequestRoomListAction(this)), null);
                DialogManager.setActiveDialog(DialogManager.getMessageDialog());
            }
        }
    }

    public static void onPointsUpdated(int roomId, int boardId, int playerId, int points) {
        initClass();
        if (CardGameUtil.isCurrentBoard(roomId, boardId)) {
            currentTable.setPoints(playerId, points);
        }
    }

    public static void onScoreChanged(byte roomId, byte boardId, int playerId, int scoreDelta, String reason) {
        initClass();
        // A zero change is ignored before any lookup.
        if (scoreDelta == 0) {
            return;
        }
        // The change applies on the current board, and only if the table is showing or the change
        // is the player's own.
        if (CardGameUtil.isCurrentBoard(roomId, boardId)
                && (DialogManager.getCurrentScreen() == currentTable
                || playerId == GameMidlet.getPlayer().id)) {
            String playerName = "";
            if (GameMidlet.getPlayer().id == playerId) {
                // The player's own money is raised here, and the matching seat entry is raised in
                // the loop below. For example, a delta of -500 on 2000 leaves 1500.
                GameMidlet.getPlayer().setMoney(GameMidlet.getPlayer().money + scoreDelta);
            }
            for (int i = 0; i < CardGameUtil.getPlayers().size(); i++) {
                Player player = (Player) CardGameUtil.getPlayers().elementAt(i);
                if (player.id == playerId) {
                    player.setMoney(player.money + scoreDelta);
                    playerName = player.getName();
                }
            }
            // The reason is shown and the score recorded only when the player was found at the
            // table.
            if (!playerName.equals("")) {
                currentTable.showChat(playerId, reason);
                CardGameUtil.getScoreBoard().addScore(playerId, scoreDelta);
            }
        }
    }

    public static void onImageData(byte type, ImageData imgData, byte[] imgBytes) {
        initClass();
        GameUtils.log("on data img: " + imgData.id + "   " + imgData.type);
        ImageCache.getShared().storeImage(type, imgData, imgBytes);
    }

    public static void onItemUsed(short itemId, byte action, String data) {
        initClass();
        ItemManager.getInstance();
        ItemManager.onItemResult(itemId, action, data);
    }

    public static void showRoomSearch(Vector rooms, String searchTerm, int totalPages) {
        initClass();
        DialogManager.hideWaiting();
        DialogManager.getPlayerListScreen().pageCount = totalPages;
        DialogManager.getPlayerListScreen().setData(3, rooms, searchTerm);
        DialogManager.getPlayerListScreen().show(DialogManager.getCurrentScreen());
    }

    public static void showGameStart(GameStartData data) {
        initClass();
        ClanScreen.getInstance();
        ClanScreen.setData(data);
        ClanScreen.getInstance().show(DialogManager.getCurrentScreen());
        DialogManager.hideWaiting();
    }

    public final void promptChallenge(String title, int playerId, int challengeType) {
        DialogManager.getMessageDialog().show(title,
                new Command2("Có", new ChallengeAcceptListener(this, playerId, challengeType)),
                new Command2("", new NoOpAction(this)), new Command2("Không",
                new ChallengeListener(this, playerId, challengeType)));
        DialogManager.setActiveDialog(DialogManager.getMessageDialog());
    }

    public static void showPlayerStatus(Vector statuses) {
        initClass();
        DialogManager.getPlayerListScreen().setData(4, statuses, "");
        DialogManager.getPlayerListScreen().show(DialogManager.getCurrentScreen());
    }

    public static void showResults(Vector results) {
        initClass();
        ItemManager.getInstance();
        ItemManager.setResults(results);
    }

    public static void resetAndShow(String msg) {
        initClass();
        // The pending item is the shop's own entry, so a new one stands for none.
        GameMidlet.getPlayer().pendingItem = new AvatarItem();
        // id -1 marks the new pending item as none.
        GameMidlet.getPlayer().pendingItem.id = -1;
        DialogManager.showMessage(msg);
    }

    public static void updateRoomPlayers(Vector players) {
        initClass();
        DialogManager.hideWaiting();
        // Without a current table the player list is left untouched.
        if (currentTable != null) {
            CardGameUtil.updatePlayers(players);
        }
    }

    public final void promptSelect(String title, byte first, byte second) {
        DialogManager.showConfirm(title, new SelectListener(this, first, second));
    }

    public static final boolean isIpLoaded() {
        initClass();
        return ipLoaded;
    }

    public static final void setIpLoaded(boolean loaded) {
        initClass();
        ipLoaded = loaded;
    }

    public static final CardGameUtil getCurrentTable() {
        initClass();
        return currentTable;
    }

    public static final void setCurrentTable(CardGameUtil table) {
        initClass();
        currentTable = table;
    }

    /**
     * The constructor calls initClass again. That call returns through the initThread test,
     * because this thread is the one running the initialization.
     */
    public static void staticInit() {
        new GameController();
    }

    /**
     * Runs the static initialization once; other threads wait until it is done,
     * and a failed initialization makes every later call fail.
     */
    public static void initClass() {
        try {
            // The fast path once initialization has finished.
            if (initState == 2) {
                return;
            }
            // A re-entrant call from the initializing thread returns without waiting.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The returned class object serves as the monitor for the state changes below.
            Class<?> lock = ClassRegistry.loadClass("bmrs.a.dp", 36, 0);
            synchronized (lock) {
                // Other threads wait here while one thread runs staticInit.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (initState == 2) {
                    return;
                }
                // A failed initialization makes this call throw, and the outer catch passes that
                // exception on.
                if (initState == 3) {
                    throw new Exception();
                }
                // This thread claims the initialization before releasing the lock.
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                // Runs outside the lock, so waiting threads stay blocked in wait rather than on
                // the monitor.
                staticInit();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }
            // Waiters are woken so they see state 3 and throw in turn.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // Publishing state 2 under the lock wakes the waiters, which then return.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            ClassRegistry.markLoaded(19, 36, 0);
            initThread = null;
        } catch (Throwable t) {
            // Passed on unchanged, so checked exceptions escape too.
            throw rethrow(t);
        }
    }

    public static void cleanup() {
        // Clearing these makes the next fetchServerIp download the address again and the next
        // initClass run staticInit again.
        ipLoaded = false;
        currentTable = null;
        initState = 0;
        initThread = null;
    }

    /** Throws any throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable leave without a throws clause. The
        // RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }

    public GameController() {
        // Every new instance goes through initClass, so the class is initialized before any
        // instance is used.
        initClass();
    }
}
