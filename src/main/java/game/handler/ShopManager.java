package game.handler;

import java.util.Vector;

import bmrs.game.GameStrings;

/**
 * The shop, the history and the ranking (kind 0, 1 and 2), shown as a list over the screen. The
 * shop's items are kept by catalog (GameStrings.catalogNames); picking an item shows it, and running
 * the manager buys the item the player chose.
 */
public final class ShopManager extends Popup {
    private static ShopManager instance;
    private final Vector[] catalogs = new Vector[] { new Vector(), new Vector(), new Vector() };
    public int kind;
    /**
     * The item the player chose to buy.
     */
    public AvatarInfo chosen;
    private Vector history = new Vector();
    private Vector ranks = new Vector();

    public static ShopManager instance() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    /**
     * The shop's items by catalog.
     */
    public static Vector[] getCatalogs() {
        return instance().catalogs;
    }

    public static AvatarInfo getAvatar(short id, Vector catalog) {
        for (int i = 0; i < catalog.size(); i++) {
            if (((AvatarInfo) catalog.elementAt(i)).id == id) {
                return (AvatarInfo) catalog.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Keeps a list that arrived: shop items (kind 0), history lines (1) or ranking lines (2).
     */
    public final void update(Vector data, int kind) {
        this.kind = kind;
        if (kind == 0) {
            for (int i = 0; i < catalogs.length; i++) {
                catalogs[i].removeAllElements();
            }
            for (int i = 0; i < data.size(); i++) {
                AvatarInfo item = (AvatarInfo) data.elementAt(i);
                catalogs[item.catalog].addElement(item);
            }
        } else if (kind == 1) {
            history = data;
        } else {
            ranks = data;
        }
    }

    public final void show() {
        Vector entries = new Vector();
        if (kind == 0) {
            for (int i = 0; i < catalogs.length; i++) {
                entries.addElement(new MenuItem("- " + GameStrings.catalogNames[i] + " -", null));
                for (int j = 0; j < catalogs[i].size(); j++) {
                    AvatarInfo item = (AvatarInfo) catalogs[i].elementAt(j);
                    entries.addElement(new MenuItem(item.toString(), item));
                }
            }
        } else {
            Vector lines = kind == 1 ? history : ranks;
            entries.addElement(new MenuItem(kind == 1 ? "- LỊCH SỬ -" : "- XẾP HẠNG -", null));
            for (int i = 0; i < lines.size(); i++) {
                entries.addElement(new MenuItem(String.valueOf(lines.elementAt(i)), null));
            }
        }
        showMenu(entries, 0);
    }

    public final void reset() {
        update(new Vector(), 0);
        history = new Vector();
        ranks = new Vector();
    }

    /**
     * The gifts that arrived, as one message.
     */
    public final void load(Vector gifts) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < gifts.size(); i++) {
            text.append(i > 0 ? "\n" : "").append(gifts.elementAt(i));
        }
        Popup.showMessage(text.toString());
    }

    /**
     * The server's word on an item that was used.
     */
    public final void useItem(short item, byte action, String text) {
        Popup.showMessage(text);
    }

    /**
     * Buys the item that the player chose.
     */
    public final void run() {
        if (chosen != null) {
            Popup.showWaiting("Đang mua " + chosen.name + "..");
            Controller.getInstance().buyItem(chosen.id);
        }
    }
}
