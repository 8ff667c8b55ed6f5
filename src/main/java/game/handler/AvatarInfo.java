package game.handler;

/**
 * An item of the shop; catalog 2 holds the avatars. Run shows it with the command to buy it.
 */
public final class AvatarInfo implements Action {
    public byte catalog;
    public short id;
    public String name = "";
    public int price;
    public int cashPrice;

    public final void run() {
        ShopManager.instance().chosen = this;
        Popup.getDialog().show(toString(), new MenuItem("Mua", ShopManager.instance()), null,
                new MenuItem("Đóng", new HideLoadingAction()));
    }

    public final String toString() {
        return name + " " + price + " xu / " + cashPrice + " vàng";
    }
}
