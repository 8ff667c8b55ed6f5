package game.handler;

/**
 * A player: the one logged in (GameMidlet.getPlayer) or one at a table or in a list. The score
 * is the money, the total the experience.
 */
public final class Player {
    public int id;
    public String name = "";
    public int score;
    public int total;
    public short avatar;
    /**
     * The seat at the table.
     */
    public int seat;
    /**
     * The points of the round at the table.
     */
    public int points;
    /**
     * 3 when the player is out of the round, 4 when the player won it outright.
     */
    public int state;
    public boolean ready;
    public RoomInfo clan = new RoomInfo();

    public final String getName() {
        return name;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    /**
     * Shows the player's name, money and experience.
     */
    public final void show() {
        Popup.getDialog().show(name + "\n" + score + " xu\n" + total + " điểm kinh nghiệm", null, null,
                new MenuItem("Đóng", new ResultAction(this)));
    }

    public final String toString() {
        return name + " " + score + " xu" + (ready ? " (sẵn sàng)" : "");
    }
}
