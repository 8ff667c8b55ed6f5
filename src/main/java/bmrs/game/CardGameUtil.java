package bmrs.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * A table: the room and board it stands at, its players and what the room events do to them.
 * Each game's screen extends it and adds the lines of its round (cards as rank and suit text,
 * turns, timers, results) through addGameLines. The room and board ids and the players belong to
 * the table that the player is at, so they are kept once for all games.
 */
public abstract class CardGameUtil extends GameState {
    private static byte roomId;
    private static byte boardId;
    private static Vector players = new Vector();
    private static EffectManager scoreBoard = new EffectManager();
    public boolean needsRepaint;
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

    protected CardGameUtil() {
        backLabel = "Rời bàn";
        commands.addElement(new Command2("Đặt cược", new DialogHost("Số tiền cược", new SetBetAction(this))));
        commands.addElement(new Command2("Đặt mật khẩu bàn", new DialogHost("Mật khẩu bàn", new SetTablePasswordAction(this))));
        commands.addElement(new Command2("Mời người chơi", new WaitingRoomListAction(this)));
        commands.addElement(new Command2("Mời bạn qua SMS", new DialogHost("Số điện thoại của bạn", new SendMessageAction(this))));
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

    public static EffectManager getScoreBoard() {
        return scoreBoard;
    }

    /**
     * True when the ids are those of the table that the player is at.
     */
    public static boolean isCurrentBoard(int room, int board) {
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

    public static void updatePlayers(Vector list) {
        players = list;
    }

    /**
     * Clears what the last round left on the players, before a deal or after a round.
     */
    public static void resetRound() {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            player.state = 0;
            player.ready = false;
            player.points = 0;
        }
    }

    /**
     * Shows a message of the round at the table.
     */
    public static void showMessage(String text) {
        DialogManager.getMessageDialog().show(text, null, null,
                new Command2("Đóng", new CloseScreenAction(GameController.getCurrentTable())));
    }

    /**
     * Sets up the table that the player joined.
     */
    public void setRoom(byte room, byte board, int host, int bet, Vector list) {
        roomId = room;
        boardId = board;
        hostId = host;
        this.bet = bet;
        players = list;
        turn = -1;
        chatLines.removeAllElements();
        DialogManager.getRoundResults().results = new Vector();
        selected = 0;
    }

    public void show() {
        ClassRegistry.markLoaded(17, 36, 0);
        DialogManager.setCurrentScreen(this);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void resetTimer() {
        DialogManager.getRoomTimer().reset();
    }

    /**
     * Seats the player, in place of whoever had the seat.
     */
    public void setPlayer(int seat, Player player) {
        Player old = findPlayer(player.id);
        if (old != null) {
            players.removeElement(old);
        }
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

    public void setTurn(int playerId) {
        turn = playerId;
    }

    public void removePlayer(int playerId) {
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
    public void showChatBubble(int playerId, String text) {
        showChat(playerId, "\"" + text + "\"");
    }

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

    public void refresh() {
        needsRepaint = true;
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
                    + (player.state == 4 ? " (thắng)" : "") + scoreBoard.getText(player.id));
        }
        addGameLines(lines);
        Vector results = DialogManager.getRoundResults().results;
        for (int i = 0; i < results.size(); i++) {
            lines.addElement(results.elementAt(i).toString());
        }
        for (int i = 0; i < chatLines.size(); i++) {
            lines.addElement(chatLines.elementAt(i));
        }
        if (!started) {
            lines.addElement("Chờ " + DialogManager.getRoomTimer().getSeconds() + " giây");
        }
        items = lines;
        selected = Math.min(selected, Math.max(lines.size() - 1, 0));
        GraphicsHelper.drawScreen(g, "Phòng " + roomId + " - Bàn " + boardId + " - Cược " + bet, lines, selected, "Menu", backLabel);
    }

    protected void select(int index) {
        if (index < players.size()) {
            Player player = (Player) players.elementAt(index);
            DialogManager.getMessageDialog().show(player.getName() + "\n" + player.moneyText + ", " + player.exp + " điểm kinh nghiệm",
                    null, new Command2("", new NoOpTask(this)), new Command2("Đóng", new ClosePopupAction(this)));
        }
    }

    protected void back() {
        new ExitRoomAction().run();
    }

    public static void cleanup() {
        roomId = 0;
        boardId = 0;
        players = new Vector();
        scoreBoard = new EffectManager();
    }
}
