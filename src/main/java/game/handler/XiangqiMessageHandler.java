package game.handler;

import java.util.Vector;

/**
 * The Co Tuong board, as the list of the game's moves: the player who moves first plays red, the
 * other black. A square is a byte from 0 to 89, file (a to i) square % 9 and rank square / 9.
 * RoomHandler drives it through ScoreUpdater.current; the table that shows it is XiangqiGame, so
 * instance gives that screen.
 */
public abstract class XiangqiMessageHandler extends GameRoom {
    private final Vector moves = new Vector();
    private int firstPlayerId = -1;
    private int timeLimit;
    private int timeStart;

    public static XiangqiMessageHandler instance() {
        return XiangqiGame.instance();
    }

    /**
     * A game starts: the player moves first, with red, and each move has the seconds (0: no limit).
     */
    public void setCurrentTurn(int playerId, byte seconds) {
        clearBoard();
        firstPlayerId = playerId;
        timeLimit = seconds;
        started = true;
        passTurn(playerId);
    }

    /**
     * The player moved a piece from one square to another; the next player moves, -1 when the
     * move ended the game.
     */
    public void applyMove(int playerId, byte from, byte to, int nextPlayerId) {
        if (firstPlayerId == -1) {
            firstPlayerId = playerId;
        }
        moves.addElement((moves.size() + 1) + ". " + getPlayerName(playerId) + " (" + side(playerId) + "): "
                + square(from) + "-" + square(to));
        passTurn(nextPlayerId);
    }

    /**
     * Starts the table's wait timer again and counts the time of the move from now.
     */
    public void restartTimer() {
        timeStart = tick;
        super.restartTimer();
    }

    protected void clearBoard() {
        moves.removeAllElements();
        firstPlayerId = -1;
        timeLimit = 0;
    }

    private void passTurn(int playerId) {
        setTurn(playerId);
        setActive(playerId == GameMidlet.getPlayer().id);
        timeStart = tick;
        playersChanged = true;
    }

    private String side(int playerId) {
        return playerId == firstPlayerId ? "Đỏ" : "Đen";
    }

    private static String square(byte square) {
        return square >= 0 && square < 90 ? "" + (char) ('a' + square % 9) + square / 9 : "?";
    }

    protected void addGameLines(Vector lines) {
        if (turn != -1) {
            lines.addElement("Lượt: " + (active ? "bạn" : getPlayerName(turn)) + " (" + side(turn) + ")"
                    + (timeLimit > 0 ? " - còn " + Math.max(timeLimit - (tick - timeStart) / 10, 0) + " giây" : ""));
        }
        for (int i = Math.max(moves.size() - 10, 0); i < moves.size(); i++) {
            lines.addElement(moves.elementAt(i));
        }
    }
}
