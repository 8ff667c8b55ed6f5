package game.handler;

/**
 * A Tien Len round won outright: the winner and the hand, null when not sent.
 */
public final class TurnResult {
    public int playerId;
    public byte[] cards;
}
