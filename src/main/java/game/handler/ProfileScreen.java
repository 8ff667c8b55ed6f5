package game.handler;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The list of players: listType 0 players, 1 players to invite, 2 friends, 3 a room search, 4
 * the players' status; pageCount is the number of pages. Fire shows the player; the selected
 * player's avatar shows in the corner once the image cache has it.
 */
public final class ProfileScreen extends Util {
    private static final String[] TITLES = { "NGƯỜI CHƠI", "MỜI CHƠI", "BẠN BÈ", "TÌM PHÒNG", "TRẠNG THÁI" };
    public int listType;
    public int pageCount;
    private Util previous;

    public ProfileScreen() {
        backLabel = "Về";
    }

    public final void reset() {
        items.removeAllElements();
        selected = 0;
    }

    public final void load(int listType, Vector players, String term) {
        this.listType = listType;
        items = players;
        selected = 0;
        title = TITLES[listType] + (term.length() > 0 ? ": " + term : "") + (pageCount > 1 ? " (" + pageCount + " trang)" : "");
        pageCount = 0;
    }

    public final void show(Util previous) {
        if (previous != this) {
            this.previous = previous;
        }
        Popup.setState(this);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        if (selected < items.size()) {
            ImageInfo avatar = new ImageInfo((byte) 1, ((Player) items.elementAt(selected)).avatar, (byte) 0, null);
            Image image = AvatarManager.instance().getImage(avatar);
            if (image != null) {
                g.drawImage(image, Popup.getWidth() - 2, Popup.getHeight() - GraphicsHelper.LINE - 2,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    protected final void select(int index) {
        ((Player) items.elementAt(index)).show();
    }

    protected final void onBack() {
        Popup.setState(previous);
    }

    public static void cleanup() {
    }
}
