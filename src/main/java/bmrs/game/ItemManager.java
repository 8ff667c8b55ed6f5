/*
 * Holds the lists the server sends and turns them into a menu of commands. setItems files each
 * list under its kind, and show builds the entries for whichever kind was set last. Shop items sit
 * in static catalog vectors that outlive the single instance until cleanup replaces them, while
 * history and ranking lines live on the instance. run sends the purchase of the player's pending
 * item; answers come back as messages through onItemResult and setResults.
 */
package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The shop, the history and the ranking (kind 0, 1 and 2), shown as a list over the screen. The
 * shop's items are kept by catalog (GameStrings.catalogNames); picking an item shows it, and running
 * the manager buys the item the player chose.
 */
public final class ItemManager extends Dialog {
    private static ItemManager instance;
    /**
     * Index i matches GameStrings.catalogNames[i] in show, and setItems indexes it by each item's
     * catalog byte, so that byte must be 0 to 2.
     */
    private static Vector[] catalogs = new Vector[] { new Vector(), new Vector(), new Vector() };
    public int kind;
    private Vector history = new Vector();
    private Vector ranks = new Vector();

    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
            ClassRegistry.markLoaded(30, 36, 0);
        }
        return instance;
    }

    public static Vector[] getCatalogs() {
        return catalogs;
    }

    /**
     * Linear scan by id that returns the first match, or null when no item in the catalog has that
     * id.
     */
    public static AvatarItem findAvatar(short id, Vector catalog) {
        for (int i = 0; i < catalog.size(); i++) {
            if (((AvatarItem) catalog.elementAt(i)).id == id) {
                return (AvatarItem) catalog.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Keeps a list that arrived: shop items (kind 0), history lines (1) or ranking lines (2).
     */
    public final void setItems(Vector data, int kind) {
        this.kind = kind;
        // A new shop list empties every catalog first, so an item missing from the new list
        // disappears.
        if (kind == 0) {
            for (int i = 0; i < catalogs.length; i++) {
                catalogs[i].removeAllElements();
            }
            for (int i = 0; i < data.size(); i++) {
                AvatarItem item = (AvatarItem) data.elementAt(i);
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
                // Each catalog gets a header entry with a null action, even when it holds no
                // items.
                entries.addElement(new Command2("- " + GameStrings.catalogNames[i] + " -", null));
                for (int j = 0; j < catalogs[i].size(); j++) {
                    AvatarItem item = (AvatarItem) catalogs[i].elementAt(j);
                    // Items of the third catalog open an AvatarsScreen; all others open a Model.
                    entries.addElement(new Command2(item.toString(), i == 2 ? new AvatarsScreen(item) : new Model(item)));
                }
            }
        } else {
            // Kind 1 reads history, and any other non-zero kind reads the ranking.
            Vector lines = kind == 1 ? history : ranks;
            entries.addElement(new Command2(kind == 1 ? "- LỊCH SỬ -" : "- XẾP HẠNG -", null));
            for (int i = 0; i < lines.size(); i++) {
                entries.addElement(new Command2(String.valueOf(lines.elementAt(i)), null));
            }
        }
        show(entries, 0);
    }

    public final void reset() {
        // Sets kind back to 0 and empties every catalog before both lists are replaced.
        setItems(new Vector(), 0);
        history = new Vector();
        ranks = new Vector();
    }

    /**
     * The server's word on an item that was used.
     */
    public static void onItemResult(short itemId, byte action, String text) {
        DialogManager.showMessage(text);
    }

    public static void setResults(Vector results) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < results.size(); i++) {
            // Entries are joined by newlines: results "a" and "b" give "a\nb", and an empty list
            // gives an empty message.
            text.append(i > 0 ? "\n" : "").append(results.elementAt(i));
        }
        DialogManager.showMessage(text.toString());
    }

    /**
     * Buys the item that the player chose.
     */
    public final void run() {
        // pendingItem must be set before this runs; its name labels the wait and its id goes in
        // the buy request.
        DialogManager.showWaiting("Đang mua " + GameMidlet.getPlayer().pendingItem.name + "..");
        GameClient.getInstance().buyItem(GameMidlet.getPlayer().pendingItem.id);
    }

    public static void cleanup() {
        instance = null;
        // Fresh vectors, not cleared ones, so a caller still holding the array from getCatalogs
        // keeps the old lists.
        catalogs = new Vector[] { new Vector(), new Vector(), new Vector() };
    }
}
