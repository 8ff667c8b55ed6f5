/*
 * Static entry points for server events, each updating popups, player lists, the shop, or the game
 * room held in the shared static room field. Most public static methods first call
 * ensureInitialized, which runs staticInit once under a lock and makes other threads wait until it
 * finishes. connectToServer fetches a "host:port" text over HTTP, stores it in a record store,
 * points later connections at it and reconnects. switchRoomType picks the room object and lobby
 * handler for a game type; the room event methods such as onJoinRoom then call into that room.
 * cleanup resets the shared state so initialization runs again.
 */
package game.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import app.ClassRegistry;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

public final class ServerHandler {
	/**
	 * Becomes true only after connectToServer fetches a valid address and connects; while it is
	 * true, connectToServer skips the fetch and goes straight to the failure message.
	 */
	private static boolean ipLoaded = false;
	/**
	 * Current game room, set by switchRoomType, enterLobby and setRoom; most room event handlers
	 * dereference it without a null check, so a room must be chosen before they run.
	 */
	public static GameRoom room;
	// 0 = not initialized, 1 = initializing, 2 = initialized, 3 = failed
	public static int initState;
	/**
	 * Thread now running staticInit, so that its own nested ensureInitialized calls return at once
	 * instead of waiting on themselves.
	 */
	public static Thread initThread;

	public ServerHandler() {
		// Inside staticInit this is a re-entrant call that returns immediately, because initThread
		// is the current thread.
		ensureInitialized();
	}

	/**
	 * Returns the text that connectToServer saved under "TLIP", decoded with the platform default
	 * charset, or null when the store or its record cannot be read.
	 */
	static public String getSavedIp() {
		ensureInitialized();
		byte[] bytes = readRecord("TLIP");
		return bytes == null ? null : new String(bytes);
	}

	/**
	 * Opens the "vt"-prefixed store without creating it and reads record 1; any failure, such as a
	 * missing store or record, gives null, and the finally block closes the store once it has
	 * opened.
	 */
	private static byte[] readRecord(String name) {
		try {
			RecordStore store = ClassRegistry.openRecordStore("vt" + name, false, 36, 1);
			try {
				return store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void connectToServer() {
		ensureInitialized();
		if (!ipLoaded)
		{
			HttpConnection conn = null;
			try {
				Popup.getDialog().texts[0] = "Đổi địa chỉ";
				conn = (HttpConnection) Connector.open("http://game.example/srvip/mini.txt");
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "//text plain");
				conn.setRequestProperty("Connection", "close");

				if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
					String address = "";
					InputStream in = conn.openInputStream();
					long len = conn.getLength();
					// Without a length the body runs to the end of the stream.
					if (len != 0) {
						address = new String(readUpTo(in, len < 0 ? Long.MAX_VALUE : len));
					}
					in.close();
					GameUtil.log("New ip: " + address);

					// With no colon the index is -1, parsePort gets null and returns -1, so the
					// substring on the host line runs only when the index is greater than 0.
					int index = address.indexOf(":");
					int portNumber = parsePort(index > 0 ? address.substring(index + 1) : null);
					if (portNumber > 0) {
						// The whole "host:port" text is stored before the connection is attempted,
						// so getSavedIp returns it even if that connection then fails.
						saveRecord("TLIP", address.getBytes());

						String ip = address.substring(0, index);
						
						Popup.getDialog().texts[0] = "Kết nối lại..";
						// Later connections of this run go to the new address too.
						GameMidlet.host = ip;
						GameMidlet.port = portNumber;
						ServerConnection.instance().connect(ip, portNumber);
						
						ipLoaded = true;
						return;
					}
				}
			} catch (IOException e) {
				// Only IOException is caught here; other exceptions propagate once the finally
				// block has run.
				e.printStackTrace();
			} finally {
				// conn is still null if Connector.open threw; the empty catch also absorbs the
				// exception close then raises.
				try {
					conn.close();
				} catch (Exception e) {
				}
			}
		}

		// Reached after every failed attempt, and also whenever ipLoaded is already true.
		Popup.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
	}

	/**
	 * Reads in 512-byte chunks until limit bytes arrive or the stream ends, counting down by the
	 * bytes each read actually returned; for a limit of 1000 it reads 512, then at most 488.
	 */
	private static byte[] readUpTo(InputStream in, long limit) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		long remaining = limit;
		while (remaining > 0) {
			// The int cast cannot overflow, because remaining is below 512 in that branch.
			int want = remaining < buffer.length ? (int) remaining : buffer.length;
			int n = in.read(buffer, 0, want);
			if (n == -1) {
				break;
			}
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Returns the port only when it is in 1..65535; null, non-numeric text or an out-of-range
	 * value gives -1, so "8080" gives 8080 while "70000" and "" both give -1.
	 */
	private static int parsePort(String port) {
		if (port == null) {
			return -1;
		}
		try {
			int value = Integer.parseInt(port);
			return (value > 0 && value <= 65535) ? value : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Creates the store if needed, overwrites record 1 when the store already has records and adds
	 * one otherwise; every failure is silently ignored.
	 */
	static private void saveRecord(String name, byte[] data) {
		try {
			RecordStore store = ClassRegistry.openRecordStore("vt" + name, true, 36, 1);
			try {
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
	}

	/**
	 * Only when the login screen is not current: shows the failure, returns to login, leaves any
	 * room and resets the shop. The dialog's busy flag is cleared in both cases.
	 */
	public static void handleConnectFailure() {
		ensureInitialized();
		if (Popup.getState() != Popup.getLoginScreen()) {
			Popup.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
			Popup.setState(Popup.getLoginScreen());
			if (room != null) {
				room.leave();
			}
			ShopManager.instance().reset();
		}

		Popup.getDialog().busy = false;
	}

	public static void showAlert(String msg) {
		ensureInitialized();
		Popup.showMessage(msg, true);
	}

	/**
	 * Handles a successful login: keeps the typed user name, saves the login, counts it, drops
	 * pending avatar requests and sends message 84. It then routes lobby events to the Tiến Lên
	 * handler, and that game becomes the room when its instance exists.
	 */
	public static void enterLobby() {
		ensureInitialized();
		GameMidlet.getInstance().userName = Popup.getLoginScreen().usernameField.getString();

		Popup.getLoginScreen().saveLogin();
		Popup.setLoginCount(Popup.getLoginCount() + 1);
		AvatarManager.getPending().removeAllElements();

		Controller.getInstance().connection.send(new Message(84));

		Lobby.instance().handler = TienLenPacketHandler.getInstance();
		if (TienLenGame.getInstance() != null) {
			room = TienLenGame.getInstance();
		}

		// The main menu opens only if the user is still on the login screen.
		if (Popup.getState() == Popup.getLoginScreen()) {
			Popup.getMainMenu().show();
		}
		Popup.clear();
	}

	public static void showRoomList(Vector rooms) {
		ensureInitialized();
		Popup.clear();
		Host.instance().setRooms(rooms);
		Host.instance().show();
	}

	public static void showRoomListByType(byte roomId, Vector boards) {
		ensureInitialized();
		Popup.clear();
		ParentPanel.instance().roomId = roomId;
		ParentPanel.instance().setBoards(boards);
		Popup.getNotices().removeAllElements();
		ParentPanel.instance().show();
	}

	/**
	 * List type 0 here, 1 for invites, 2 for friends, 3 for search and 4 for online players;
	 * onAddFriendResult checks type 2 to decide whether to refresh.
	 */
	public static void showPlayerList(int pages, Vector players) {
		ensureInitialized();
		Popup.clear();
		Popup.getPlayerList().reset();
		Popup.getPlayerList().pageCount = pages;
		Popup.getPlayerList().load(0, players, "");
		Popup.getPlayerList().show(Popup.getState());
	}

	public static void showInviteList(int pages, Vector players) {
		ensureInitialized();
		Popup.clear();
		Popup.getPlayerList().reset();
		Popup.getPlayerList().pageCount = pages;
		Popup.getPlayerList().load(1, players, "");
		Popup.getPlayerList().show(Popup.getState());
	}

	/**
	 * On success sends an SMS whose body is prefix plus the new id to the given number, passing
	 * ClaimIdAction and RegisterFailAction as the two callbacks.
	 */
	public final void claimGameId(String newId, boolean success, String prefix, String smsNumber) {
		if (!success) {
			Popup.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
		} else {
			GameMidlet.sendSms(prefix + newId, "sms://" + smsNumber, new ClaimIdAction(this, prefix, newId, smsNumber), new RegisterFailAction(this));
		}

	}

	public static void showFriendList(Vector friends) {
		ensureInitialized();
		Popup.clear();
		Popup.getPlayerList().load(2, friends, "");
		Popup.getPlayerList().show(Popup.getState());
	}

	/**
	 * Finds the first player whose name equals the typed text exactly and requests adding that
	 * player by id; an empty vector or no exact match shows the not-found message.
	 */
	public static void addFriendByNick(Vector players) {
		ensureInitialized();
		if (players.size() > 0) {
			for (int i = 0; i < players.size(); i++) {
				Player player = (Player) players.elementAt(i);
				if (player.getName().equals(Popup.getInputPanel().field.getString())) {
					Popup.showWaiting("Đang thêm " + player.getName());
					Controller.getInstance().addFriend(player.id);
					return;
				}
			}
		}

		Popup.showMessage("Không tìm thấy nick bạn vừa nhập");
	}

	/**
	 * Status 0 is success, 2 means too many friends, and any other value is reported as already
	 * present; the friend list refreshes only while list type 2 is showing.
	 */
	public static void onAddFriendResult(byte status) {
		ensureInitialized();
		if (status == 0) {
			Popup.showMessage("Đã thêm bạn");
			if (Popup.getState() == Popup.getPlayerList() && Popup.getPlayerList().listType == 2) {
				Controller.getInstance().refreshFriends();
			}
		} else if (status == 2) {
			Popup.showMessage("Bạn đã có quá nhiều bạn.");
		} else {
			Popup.showMessage("Không thể thêm vì đã có sẵn.");
		}

	}

	public static void onRemoveFriendResult(byte status) {
		ensureInitialized();
		if (status == 0) {
			Popup.showMessage("Xóa bạn thành công.");
			Controller.getInstance().refreshFriends();
		} else {
			Popup.showMessage("Không thể xóa người này.");
		}

	}

	/**
	 * When the chat screen is not current, the unread count goes up and the chat screen is added
	 * to the notices, unless some ChatView is already among them. The message itself is added in
	 * every case.
	 */
	public static void onChatMessage(ChatMessage msg) {
		ensureInitialized();
		ClassRegistry.out.println("on chat from");
		if (Popup.getState() != Popup.getChatScreen()) {
			Popup.getChatScreen().unreadCount = Popup.getChatScreen().unreadCount + 1;
			boolean exists = false;
			for (int i = 0; i < Popup.getNotices().size(); i++) {
				if (Popup.getNotices().elementAt(i) instanceof ChatView) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				Popup.getNotices().addElement(Popup.getChatScreen());
			}
		}

		Popup.getChatScreen().add(msg);
		// On the main menu or login screen, clears popups and refreshes the menu so the new chat
		// shows up.
		if (Popup.getState() == Popup.getMainMenu() || Popup.getState() == Popup.getLoginScreen()) {
			Popup.clear();

			Popup.getMainMenu().refresh();
		}
	}

	public static void onAvatarData(ImageInfo info, byte[] data) {
		ensureInitialized();
		GameUtil.log("on data avatar");
		AvatarManager.instance().load((byte) 1, info, data);
	}

	/**
	 * ShopManager.update gets kind 2 here, 1 for history and 0 for the shop list; only this method
	 * shows the shop.
	 */
	public static void showTopPlayers(Vector lines) {
		ensureInitialized();
		ShopManager.instance().update(lines, 2);
		ShopManager.instance().show();
	}

	public static void showHistory(Vector lines) {
		ensureInitialized();
		ShopManager.instance().update(lines, 1);
		Popup.clear();
	}

	/**
	 * Status 0 is failure; any other status sets the avatar, status 1 deducts the item's price
	 * from score and status 2 deducts its cash price (score 1000, price 200 gives 800). Any other
	 * nonzero status deducts nothing.
	 */
	public static void onAvatarPurchased(short avatar, int status) {
		ensureInitialized();
		if (status == 0) {
			Popup.showMessage("Mua avatar không thành công.");
		} else {
			Popup.showMessage("Đã mua thành công Avatar");
			GameMidlet.getInstance().profile.avatar = avatar;
			AvatarInfo item = ShopManager.getAvatar(avatar, ShopManager.getCatalogs()[2]);
			if (status == 1) {
				GameMidlet.getInstance().setScore(GameMidlet.getInstance().score - item.price);
			} else if (status == 2) {
				GameMidlet.getInstance().cash -= item.cashPrice;
			}
		}
	}

	public static void showShopList(Vector shopEntries) {
		ensureInitialized();
		ShopManager.instance().update(shopEntries, 0);
	}

	public static void addChatBuddy(String text) {
		ensureInitialized();
		Popup.getInfoNotice().setText(text);
		Popup.getNotices().addElement(Popup.getInfoNotice());
	}

	public static void showNotice(String notice) {
		ensureInitialized();
		Popup.showMessage(notice);
	}

	public final void sendInviteMessage(String title, String inviteId, byte game) {
		if (GameMidlet.getInstance() != null && GameMidlet.getInstance().userName != null) {
			inviteId = bmrs.game.TextUtil.replace(inviteId, "@username", GameMidlet.getInstance().userName);
		}

		InviteAcceptAction acceptAction = new InviteAcceptAction(this, game, inviteId);
		DismissAction declineAction = new DismissAction(this);
		Popup.getDialog().show(title, new MenuItem("OK", acceptAction), new MenuItem("", acceptAction), new MenuItem("Không", declineAction));
		Popup.setCurrentDialog(Popup.getDialog());
	}

	/**
	 * Recognized types are 1, 2, 3 and 5 in the first switch and 7, 9 and 10 in the second. Each
	 * sets the panel kind, title, room and lobby handler, and types 1 and 5 also set the score
	 * updater. Kind 2 is set only for type 10, which makes onRoomChat show chat inline.
	 */
	public final void switchRoomType(byte gameType) {
		boolean found = false;
		switch (gameType) {
		case 1:
			ParentPanel.instance().kind = 0;
			Host.instance().title = "PHÒNG CARÔ";
			found = true;
			room = CaroGame.instance();
			ScoreUpdater.setCurrent(CaroMessageHandler.instance());
			Lobby.instance().handler = RoomHandler.instance();
			break;
		case 2:
			ParentPanel.instance().kind = 1;
			Host.instance().title = "PHÒNG BINH";
			found = true;
			room = LobbyScreen.getInstance();
			Lobby.instance().handler = PacketHandler.getInstance();
			break;
		case 3:
			ParentPanel.instance().kind = 1;
			Host.instance().title = "PHÒNG TIẾN LÊN";
			found = true;
			room = TienLenGame.getInstance();
			Lobby.instance().handler = TienLenPacketHandler.getInstance();
			break;
		case 5:
			ParentPanel.instance().kind = 0;
			Host.instance().title = "PHÒNG CỜ TƯỚNG";
			found = true;
			room = XiangqiGame.instance();
			ScoreUpdater.setCurrent(XiangqiMessageHandler.instance());
			Lobby.instance().handler = RoomHandler.instance();
			break;
		}

		boolean foundv2 = false;
		switch (gameType) {
		case 7:
			ParentPanel.instance().kind = 1;
			Host.instance().title = "PHÒNG PHỎM";
			foundv2 = true;
			room = PhomGame.getInstance();
			Lobby.instance().handler = PhomMessageHandler.getInstance();
			break;
		case 9:
			ParentPanel.instance().kind = 1;
			Host.instance().title = "PHÒNG CÀO";
			foundv2 = true;
			room = CaoGame.instance();
			Lobby.instance().handler = CaoPacketHandler.getInstance();
			break;
		case 10:
			ParentPanel.instance().kind = 2;
			Host.instance().title = "PHÒNG XÌ DÁCH";
			foundv2 = true;
			room = XizachGame.getInstance();
			Lobby.instance().handler = XizachMessageHandler.getInstance();
			break;
		}

		// Unrecognized types change nothing and request no room list.
		if (found || foundv2) {
			Controller.getInstance().requestRoomList();
			Host.instance().reload();
			Popup.showWaiting("Lấy danh sách phòng..");
		}
	}

	public static void showMessage(String message) {
		ensureInitialized();
		Popup.showMessage(message, true);
	}

	public static void onLeftTable(int score, String message) {
		ensureInitialized();
		GameMidlet.getInstance().setScore(score);
		// The message shows only when no dialog is open and the text is not empty.
		if (Popup.getCurrentDialog() == null && !message.equals("")) {
			Popup.showMessage(message);
		}
	}

	/**
	 * Needs room to be set. Marks the host ready and copies the local player's money into the
	 * score, then restarts the timer, deactivates the room and shows it.
	 */
	public static void onJoinRoom(byte roomId, byte boardId, int hostId, int bet, Vector players) {
		ensureInitialized();
		Popup.clear();
		Popup.getNotices().removeAllElements();
		room.enter(roomId, boardId, hostId, bet, players);
		room.playersChanged = true;
		room.started = false;

		for (int i = 0; i < players.size(); i++) {
			Player player = (Player) players.elementAt(i);
			if (player.id == hostId) {
				player.ready = true;
			}

			if (player.id == GameMidlet.getInstance().playerId) {
				GameMidlet.getInstance().setScore(player.money);
			}
		}

		room.restartTimer();
		room.setActive(false);
		room.show();
	}

	public static void onPlayerUpdate(int seat, Player player) {
		ensureInitialized();
		Popup.getRoomTimer().reset();

		room.playersChanged = true;
		// The update always arrives with the player not ready.
		player.ready = false;
		room.updatePlayer(seat, player);
	}

	public static void onPlayerStatus(int playerId, int nextPlayerId) {
		ensureInitialized();
		Popup.getRoomTimer().reset();

		room.playersChanged = true;
		room.onPlayerOut(playerId);
		room.setTurn(nextPlayerId);
		Player player = GameRoom.findPlayer(playerId);
		if (player != null) {
			player.state = 3;
		}
	}

	public static void onPlayerReady(int playerId, boolean ready) {
		ensureInitialized();
		Popup.getRoomTimer().reset();

		if (playerId == GameMidlet.getInstance().playerId) {
			Popup.clear();
		}

		GameRoom.setReady(playerId, ready);
	}

	public static void onPlayerLeave(byte roomId, byte boardId, int playerId) {
		ensureInitialized();
		Popup.getRoomTimer().reset();

		// Events for a room or board other than the current one are ignored.
		if (GameRoom.isValidRoom(roomId, boardId)) {
			room.onPlayerLeft(playerId);
		}
	}

	public static void onRoomChat(byte roomId, byte boardId, String message, int playerId) {
		ensureInitialized();
		if (GameRoom.isValidRoom(roomId, boardId)) {
			// Kind 2, set only for game type 10, shows chat inline; other kinds use showChat.
			if (ParentPanel.instance().kind == 2) {
				room.showChatInline(playerId, message);
			} else {
				room.showChat(playerId, message);
			}
		}
	}

	/**
	 * Removes the kicked player; if it is the local player, a dialog with a single OK item runs
	 * RefreshRoomAction.
	 */
	public final void onKick(byte roomId, byte boardId, int playerId) {
		if (GameRoom.isValidRoom(roomId, boardId)) {
			room.onPlayerOut(playerId);
			if (playerId == GameMidlet.getInstance().playerId) {
				Popup.getDialog().show("Bạn bị kick bởi chủ bàn", null, new MenuItem("OK", new RefreshRoomAction(this)), null);
				Popup.setCurrentDialog(Popup.getDialog());
			}
		}
	}

	public static void onPoints(int roomId, int boardId, int playerId, int points) {
		ensureInitialized();
		if (GameRoom.isValidRoom(roomId, boardId)) {
			room.setPoints(playerId, points);
		}
	}

	/**
	 * A zero change is ignored. It applies only while the room screen is current or the local
	 * player is concerned. The local score changes (500 with -100 gives 400), and the chat and
	 * score record are added only when a listed player with that id has a non-empty name.
	 */
	public static void onScoreChange(byte roomId, byte boardId, int playerId, int scoreChange, String message) {
		ensureInitialized();
		if (scoreChange == 0) {
			return;
		}

		if (GameRoom.isValidRoom(roomId, boardId) && (Popup.getState() == room || playerId == GameMidlet.getInstance().playerId)) {
			String playerName = "";
			if (GameMidlet.getInstance().playerId == playerId) {
				GameMidlet.getInstance().setScore(GameMidlet.getInstance().score + scoreChange);
			}

			for (int i = 0; i < GameRoom.getPlayers().size(); i++) {
				Player player = (Player) GameRoom.getPlayers().elementAt(i);
				if (player.id == playerId) {
					player.setMoney(player.money + scoreChange);
					playerName = player.getName();
				}
			}

			if (!playerName.equals("")) {
				room.showChat(playerId, message);
				GameRoom.getScores().addScore(playerId, scoreChange);
			}
		}

	}

	public static void onImageData(byte type, ImageInfo info, byte[] data) {
		ensureInitialized();
		GameUtil.log("on data img: " + info.id + "   " + info.type);
		AvatarManager.instance().load(type, info, data);
	}

	public static void onItemUse(short item, byte action, String text) {
		ensureInitialized();
		ShopManager.instance().useItem(item, action, text);
	}

	public static void showRoomSearch(Vector players, String term, int pages) {
		ensureInitialized();
		Popup.clear();
		Popup.getPlayerList().pageCount = pages;
		Popup.getPlayerList().load(3, players, term);
		Popup.getPlayerList().show(Popup.getState());
	}

	public static void showClan(RoomInfo clan) {
		ensureInitialized();
		ClanController.instance().open(clan);
		ClanController.instance().show(Popup.getState());
		Popup.clear();
	}

	public final void confirmChallenge(String title, int playerId, int kind) {
		// The middle item has an empty label and runs NoOpAction2; "Có" accepts and "Không"
		// declines for the same player and kind.
		Popup.getDialog().show(title, new MenuItem("Có", new ChallengeAcceptAction(this, playerId, kind)), new MenuItem("", new NoOpAction2(this)), new MenuItem("Không", new ChallengeDeclineAction(this, playerId, kind)));
		Popup.setCurrentDialog(Popup.getDialog());
	}

	public static void showOnlineList(Vector players) {
		ensureInitialized();
		Popup.getPlayerList().load(4, players, "");
		Popup.getPlayerList().show(Popup.getState());
	}

	public static void showGiftList(Vector gifts) {
		ensureInitialized();
		ShopManager.instance().load(gifts);
	}

	/**
	 * Marks the room info status as -1 before showing the server's answer.
	 */
	public static void onRoomDataUpdate(String answer) {
		ensureInitialized();
		GameMidlet.getInstance().roomInfo.status = -1;
		Popup.showMessage(answer);
	}

	public static void onRoomDataUpdate(Vector players) {
		ensureInitialized();
		Popup.clear();
		// Players are replaced only when a room has been chosen.
		if (room != null) {
			GameRoom.setPlayers(players);
		}
	}

	public final void buddyConfirm(String title, byte first, byte second) {
		Popup.showConfirm(title, new BuddyConfirmAction(this, first, second));
	}

	public final static boolean isIpLoaded() {
		ensureInitialized();
		return ipLoaded;
	}

	public final static void setIpLoaded(boolean ipLoaded) {
		ensureInitialized();
		ServerHandler.ipLoaded = ipLoaded;
	}

	public final static GameRoom getRoom() {
		ensureInitialized();
		return room;
	}

	public final static void setRoom(GameRoom room) {
		ensureInitialized();
		ServerHandler.room = room;
	}

	/**
	 * Constructing ServerHandler re-enters ensureInitialized from the thread that is initializing,
	 * and that call returns at once.
	 */
	public static void staticInit() {
		new ServerHandler();
	}

	// Runs the static initialization once, letting other threads wait until it has finished.
	public static void ensureInitialized() {
		// Fast path once initialized, plus the re-entrant path for the thread running staticInit.
		try {
			if (initState == 2) {
				return;
			}
			if (initThread == Thread.currentThread()) {
				return;
			}
			// All state changes go through this shared lock object; wait() releases it while the
			// state is 1, and notifyAll in the two later blocks wakes the waiters.
			Class lock = ClassRegistry.loadClass("bmrs.b.dp", 36, 1);
			synchronized (lock) {
				while (initState == 1) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
				if (initState == 2) {
					return;
				}
				// State 3 means an earlier attempt failed, so every later caller fails too; the
				// checked Exception reaches the outer catch and is rethrown unchecked.
				if (initState == 3) {
					throw new Exception();
				}
				// Claims the work under the lock, so only one thread runs staticInit.
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				// Runs outside the lock; waiting threads block in wait() until the result is
				// published.
				staticInit();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if (initState == 3) {
				// On failure the waiters are woken, see state 3 and throw, and this caller throws
				// as well.
				synchronized (lock) {
					initThread = null;
					lock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (lock) {
				initState = 2;
				lock.notifyAll();
			}
			ClassRegistry.markLoaded(19, 36, 1);
			initThread = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Clears the address flag and room, and resets the state so the next ensureInitialized runs
	 * staticInit again.
	 */
	public static void cleanup() {
		ipLoaded = false;
		room = null;
		initState = 0;
		initThread = null;
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is erased, so a checked exception escapes without a
		// throws clause; the RuntimeException return type only lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}
}
