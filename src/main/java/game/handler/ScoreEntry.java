package game.handler;

/**
 * One player's result of a Caro or Co Tuong round, as RoomHandler reads it; ScoreUpdater fills in
 * the seat, the avatar (detail.id) and the percent from the player at the table.
 */
public final class ScoreEntry {
    public int seat;
    public int playerId;
    /**
     * The change of experience.
     */
    public int delta;
    /**
     * The change of money.
     */
    public int points;
    /**
     * The player's avatar: detail.id is its id.
     */
    public ImageInfo detail = new ImageInfo();
    /**
     * The change of money in percent of what the player had.
     */
    public int percent;

    public final String toString() {
        return GameRoom.getPlayerName(playerId) + ": " + (points > 0 ? "+" : "") + points + " xu (" + percent + "%), "
                + delta + " đ";
    }
}
