package bmrs.game;

/**
 * A player: the one logged in (GameMidlet.getPlayer) or one at a table or in a list.
 */
public final class Player {
    public int id;
    public String name = "";
    public String username;
    public int money;
    public String moneyText = "0";
    public int exp;
    /**
     * The points of the round at the table.
     */
    public int points;
    public int gold;
    /**
     * 3 when the player is out of the round, 4 when the player won it outright.
     */
    public int state;
    public boolean host;
    public boolean ready;
    /**
     * The game that the player was last in, as switchMode numbers them.
     */
    public int lastGame;
    public ImageData avatar = new ImageData();
    public GameStartData clan = new GameStartData();
    public AvatarItem pendingItem = new AvatarItem();

    public Player() {
        avatar.type = 1;
    }

    public final String getName() {
        return name;
    }

    public final int getMoney() {
        return money;
    }

    public final void setMoney(int money) {
        this.money = money;
        moneyText = money + " xu";
    }

    public final void setExp(int exp) {
        this.exp = exp;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String toString() {
        return name + " " + moneyText + (ready ? " (sẵn sàng)" : "");
    }

    public static void cleanup() {
    }
}
