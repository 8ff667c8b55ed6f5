package bmrs.game;

/**
 * A Tien Len round won outright: the winner and the hand, null when not sent.
 */
public final class RoundEndInfo {
    public int playerId;
    public byte[] cards;
}
