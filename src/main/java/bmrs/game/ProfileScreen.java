/*
 * Lists players in one of five modes; setData takes the given Vector as the list and sets the
 * title, show remembers the screen to return to, and fire opens the chosen player's card.
 */
package bmrs.game;

/**
 * The list of players: mode 0 players, 1 players to invite, 2 friends, 3 a room search, 4 the
 * players' status. Fire shows the player with the avatar.
 */
public final class ProfileScreen extends GameState {
    private static final String[] TITLES = { "NGƯỜI CHƠI", "MỜI CHƠI", "BẠN BÈ", "TÌM PHÒNG", "TRẠNG THÁI" };
    public int mode;
    public int pageCount;
    private GameState previous;
    private final OverlayScreen overlay = new OverlayScreen();

    public ProfileScreen() {
        backLabel = "Về";
    }

    public final void clear() {
        items.removeAllElements();
        selected = 0;
    }

    public final void setData(int mode, java.util.Vector players, String term) {
        this.mode = mode;
        // The caller's Vector itself becomes the list.
        items = players;
        selected = 0;
        // pageCount is read here and then reset, so it must be set before each setData; mode 2,
        // term "an" and 3 pages give BẠN BÈ: an (3 trang).
        title = TITLES[mode] + (term.length() > 0 ? ": " + term : "") + (pageCount > 1 ? " (" + pageCount + " trang)" : "");
        pageCount = 0;
    }

    public final void show(GameState previous) {
        if (previous != this) {
            this.previous = previous;
        }
        DialogManager.setCurrentScreen(this);
    }

    protected final void select(int index) {
        overlay.show((Player) items.elementAt(index));
    }

    protected final void back() {
        DialogManager.setCurrentScreen(previous);
    }

    public static void cleanup() {
    }
}
