package game.handler;

import java.util.Vector;

/**
 * The Caro board: a 15 x 15 grid where the player who moves first places X and the other O.
 * RoomHandler drives it through ScoreUpdater.current; the table that shows it is CaroGame, so
 * instance gives that screen.
 */
public abstract class CaroMessageHandler extends GameRoom {
    private final char[][] grid = new char[15][15];
    private int firstPlayerId = -1;
    private String lastMove;
    private int timeLimit;
    private int timeStart;

    protected CaroMessageHandler() {
        clearBoard();
    }

    public static CaroMessageHandler instance() {
        return CaroGame.instance();
    }

    /**
     * A game starts on a clear board: the player moves first, with X, and each move has the
     * seconds (0: no limit).
     */
    public void setCurrentTurn(int playerId, byte seconds) {
        clearBoard();
        firstPlayerId = playerId;
        timeLimit = seconds;
        started = true;
        passTurn(playerId);
    }

    /**
     * The player placed a mark at the column and row (0 to 14); the next player moves, -1 when the
     * mark ended the game.
     */
    public void applyMove(int playerId, byte column, byte row, int nextPlayerId) {
        if (firstPlayerId == -1) {
            firstPlayerId = playerId;
        }
        char mark = playerId == firstPlayerId ? 'X' : 'O';
        if (column >= 0 && column < 15 && row >= 0 && row < 15) {
            grid[row][column] = mark;
        }
        lastMove = getPlayerName(playerId) + " (" + mark + ") cột " + (column + 1) + ", hàng " + (row + 1);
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
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                grid[i][j] = '.';
            }
        }
        firstPlayerId = -1;
        lastMove = null;
        timeLimit = 0;
    }

    private void passTurn(int playerId) {
        setTurn(playerId);
        setActive(playerId == GameMidlet.getPlayer().id);
        timeStart = tick;
        playersChanged = true;
    }

    protected void addGameLines(Vector lines) {
        if (turn != -1) {
            lines.addElement("Lượt: " + (active ? "bạn" : getPlayerName(turn)) + " (" + (turn == firstPlayerId ? 'X' : 'O') + ")"
                    + (timeLimit > 0 ? " - còn " + Math.max(timeLimit - (tick - timeStart) / 10, 0) + " giây" : ""));
        }
        if (lastMove != null) {
            lines.addElement(lastMove);
        }
        for (int i = 0; i < 15; i++) {
            StringBuffer row = new StringBuffer();
            for (int j = 0; j < 15; j++) {
                row.append(grid[i][j]).append(' ');
            }
            lines.addElement(row.toString());
        }
    }
}
