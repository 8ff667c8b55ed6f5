package bmrs.game;

/**
 * An item of the shop; catalog 2 holds the avatars.
 */
public final class AvatarItem {
    public byte catalog;
    public short id;
    public String name = "";
    public int moneyPrice;
    public int goldPrice;

    public final String toString() {
        return name + " " + moneyPrice + " xu / " + goldPrice + " vàng";
    }
}
