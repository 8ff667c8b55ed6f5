package game.handler;

/**
 * A player: the one logged in (GameMidlet.getPlayer) or one at a table or in a list.
 */
public final class Player {
    public int id;
    public String name = "";
    public int money;
    public int exp;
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

    public final int getMoney() {
        return money;
    }

    public final void setMoney(int money) {
        this.money = money;
    }

    public final void setExp(int exp) {
        this.exp = exp;
    }

    /**
     * Shows the player's name, money and experience.
     */
    public final void show() {
        Popup.getDialog().show(name + "\n" + money + " xu\n" + exp + " điểm kinh nghiệm", null, null,
                new MenuItem("Đóng", new ResultAction(this)));
    }

    public final String toString() {
        return name + " " + money + " xu" + (ready ? " (sẵn sàng)" : "");
    }
}
