package game.handler;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * A table: the room and board it stands at, its players and what the room events do to them.
 * Each game's screen extends it and adds the lines of its round (cards as rank and suit text,
 * turns, timers, results) through addGameLines. The room and board ids and the players belong to
 * the table that the player is at, so they are kept once for all games.
 */
public abstract class GameRoom extends Util {
    private static byte roomId;
    private static byte boardId;
    private static Vector players = new Vector();
    private static EffectManager scores = new EffectManager();
    public boolean playersChanged;
    public boolean started;
    /**
     * True while it is the player's turn to act.
     */
    public boolean active;
    public int hostId;
    public int bet;
    /**
     * The id of the player whose turn it is, -1 for none.
     */
    public int turn = -1;
    protected final Vector chatLines = new Vector();

    protected GameRoom() {
        backLabel = "Rời bàn";
        commands.addElement(new MenuItem("Đặt cược", new DialogHost("Số tiền cược", new PlaceTablesAction(this))));
        commands.addElement(new MenuItem("Đặt mật khẩu bàn", new DialogHost("Mật khẩu bàn", new SetTablePasswordAction(this))));
        commands.addElement(new MenuItem("Mời người chơi", new WaitingRoomListAction(this)));
        commands.addElement(new MenuItem("Mời bạn qua SMS", new DialogHost("Số điện thoại của bạn", new SubmitInputAction(this))));
        commands.addElement(new MenuItem("Kết quả ván", Popup.getScoreView()));
    }

    public static int getRoomId() {
        return roomId;
    }

    public static int getBoardId() {
        return boardId;
    }

    public static Vector getPlayers() {
        return players;
    }

    public static void setPlayers(Vector list) {
        players = list;
    }

    public static EffectManager getScores() {
        return scores;
    }

    /**
     * True when the ids are those of the table that the player is at.
     */
    public static boolean isValidRoom(int room, int board) {
        return room == roomId && board == boardId;
    }

    public static Player findPlayer(int playerId) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == playerId) {
                return player;
            }
        }
        return null;
    }

    public static String getPlayerName(int playerId) {
        Player player = findPlayer(playerId);
        return player == null ? "" : player.getName();
    }

    public static void setReady(int playerId, boolean ready) {
        Player player = findPlayer(playerId);
        if (player != null) {
            player.ready = ready;
        }
    }

    /**
     * Clears what the last round left on the players, before a deal or after a round.
     */
    public static void reset() {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            player.state = 0;
            player.ready = false;
            player.points = 0;
        }
    }

    /**
     * Sets up the table that the player joined: its room and board, its owner, bet and players.
     */
    public void enter(byte room, byte board, int host, int bet, Vector list) {
        roomId = room;
        boardId = board;
        hostId = host;
        this.bet = bet;
        players = list;
        for (int i = 0; i < list.size(); i++) {
            ((Player) list.elementAt(i)).seat = i;
        }
        turn = -1;
        chatLines.removeAllElements();
        Popup.getScoreView().rows = new Vector();
        selected = 0;
    }

    public void show() {
        ClassRegistry.markLoaded(17, 36, 1);
        Popup.setState(this);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Starts the table's wait timer again.
     */
    public void restartTimer() {
        Popup.getRoomTimer().reset();
    }

    /**
     * Seats the player, in place of whoever had the seat.
     */
    public void updatePlayer(int seat, Player player) {
        Player old = findPlayer(player.id);
        if (old != null) {
            players.removeElement(old);
        }
        player.seat = seat;
        players.insertElementAt(player, Math.min(seat, players.size()));
    }

    /**
     * The player is out of the round.
     */
    public void onPlayerOut(int playerId) {
        Player player = findPlayer(playerId);
        if (player != null) {
            player.state = 3;
        }
    }

    /**
     * The turn passes to the player.
     */
    public void setTurn(int playerId) {
        turn = playerId;
    }

    /**
     * The player left the table.
     */
    public void onPlayerLeft(int playerId) {
        players.removeElement(findPlayer(playerId));
    }

    public void showChat(int playerId, String text) {
        chatLines.addElement(getPlayerName(playerId) + ": " + text);
        if (chatLines.size() > 3) {
            chatLines.removeElementAt(0);
        }
    }

    /**
     * A chat line that stands out, for tables where the players sit close.
     */
    public void showChatInline(int playerId, String text) {
        showChat(playerId, "\"" + text + "\"");
    }

    /**
     * The player's points in the round.
     */
    public void setPoints(int playerId, int points) {
        Player player = findPlayer(playerId);
        if (player != null) {
            player.points = points;
        }
    }

    /**
     * Leaves the table, as a lost connection does.
     */
    public void leave() {
        players = new Vector();
        started = false;
        turn = -1;
        chatLines.removeAllElements();
    }

    /**
     * The turn passes to the player; the byte is the table's own value for the turn.
     */
    public void setCurrentTurn(int playerId, byte value) {
        turn = playerId;
    }

    /**
     * A move of the round: four values that each game reads its own way; -1 for one not sent.
     */
    public void applyMove(int first, byte second, byte third, int fourth) {
    }

    /**
     * Shows a message of the round at the table.
     */
    public void showMessage(String text) {
        Popup.getDialog().show(text, null, null, new MenuItem("Đóng", new HideInfoAction(this)));
    }

    /**
     * The lines of the round under the players.
     */
    protected void addGameLines(Vector lines) {
    }

    public void paint(Graphics g) {
        Vector lines = new Vector();
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            lines.addElement((player.id == turn && tick / 5 % 2 == 0 ? "> " : "  ") + (player.id == hostId ? "*" : "")
                    + player + (player.points != 0 ? " " + player.points + "đ" : "") + (player.state == 3 ? " (ngoài)" : "")
                    + (player.state == 4 ? " (thắng)" : "") + scores.getText(player.id));
        }
        addGameLines(lines);
        Vector results = Popup.getScoreView().rows;
        for (int i = 0; i < results.size(); i++) {
            lines.addElement(results.elementAt(i).toString());
        }
        for (int i = 0; i < chatLines.size(); i++) {
            lines.addElement(chatLines.elementAt(i));
        }
        if (!started) {
            lines.addElement("Chờ " + Popup.getRoomTimer().getSeconds() + " giây");
        }
        items = lines;
        selected = Math.min(selected, Math.max(lines.size() - 1, 0));
        GraphicsHelper.drawScreen(g, "Phòng " + roomId + " - Bàn " + boardId + " - Cược " + bet, lines, selected, "Menu", backLabel);
    }

    /**
     * Shows the selected player.
     */
    protected void select(int index) {
        if (index < players.size()) {
            Player player = (Player) players.elementAt(index);
            Popup.getDialog().show(player.getName() + "\n" + player.money + " xu, " + player.exp + " điểm kinh nghiệm",
                    null, new MenuItem("", new EmptyAction(this)), new MenuItem("Đóng", new CloseHintAction(this)));
        }
    }

    /**
     * Leaves the table.
     */
    protected void onBack() {
        Popup.hide();
        Controller.getInstance().leaveRoom();
    }

    /**
     * Also drops the tables that no CleanupRouter line names (they report GameRoom's index).
     */
    public static void cleanup() {
        roomId = 0;
        boardId = 0;
        players = new Vector();
        scores = new EffectManager();
        TienLenGame.cleanup();
        CaoGame.cleanup();
        CaroGame.cleanup();
        XiangqiGame.cleanup();
    }
}
