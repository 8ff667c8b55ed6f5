package bmrs.game;

/**
 * A chat message from another player.
 */
public final class ChatMessage {
    public int fromId;
    public String fromName;
    public String text;
}
