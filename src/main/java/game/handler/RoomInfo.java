package game.handler;

/**
 * A clan: its id, name and the text the server gives about it. status is -1 once the server has
 * reset it.
 */
public final class RoomInfo {
    public short id;
    public String name = "";
    public String text = "";
    public int status;
}
