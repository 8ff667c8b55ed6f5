package bmrs.game;

/**
 * A clan: its id, name and the text the server gives about it.
 */
public final class GameStartData {
    public short id;
    public String name = "";
    public String text = "";
}
