package bmrs.game;

/**
 * One player's result of a Caro or Co Tuong round.
 */
public final class PlayerInfo {
    public byte seat;
    public int playerId;
    public int expChange;
    public int moneyChange;
    public String name;
    public ImageData avatar = new ImageData();
    public int percent;

    public final String toString() {
        return name + ": " + (moneyChange > 0 ? "+" : "") + moneyChange + " xu (" + percent + "%), " + expChange + " đ";
    }
}
