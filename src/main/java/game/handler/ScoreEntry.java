package game.handler;

/**
 * One player's result of a Caro or Co Tuong round, as RoomHandler reads it; ScoreUpdater fills in
 * the seat, the avatar (avatar.id) and the percent from the player at the table.
 */
public final class ScoreEntry {
    public int seat;
    public int playerId;
    /**
     * The change of experience.
     */
    public int expChange;
    /**
     * The change of money.
     */
    public int moneyChange;
    /**
     * The player's avatar: avatar.id is its id.
     */
    public ImageInfo avatar = new ImageInfo();
    /**
     * The change of money in percent of what the player had.
     */
    public int percent;

    public final String toString() {
        return GameRoom.getPlayerName(playerId) + ": " + (moneyChange > 0 ? "+" : "") + moneyChange + " xu (" + percent + "%), "
                + expChange + " đ";
    }
}
