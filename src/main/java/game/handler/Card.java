package game.handler;

import java.util.Vector;

/**
 * A card as the server sends it: value / 4 is the rank from 3 up to 2, value % 4 the suit from
 * spades up to hearts. -1 is no card.
 */
public final class Card {
    private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };
    private static final String[] SUITS = { "♠", "♣", "♦", "♥" };
    public byte value;

    public Card(byte value) {
        this.value = value;
    }

    /**
     * The flag is not kept: every card shows its rank and suit.
     */
    public Card(byte value, boolean flag) {
        this(value);
    }

    /**
     * The rank and suit of a card value, "?" for a value out of range.
     */
    public static String name(int value) {
        return value >= 0 && value < 52 ? RANKS[value / 4] + SUITS[value % 4] : "?";
    }

    /**
     * The cards' names, space-separated, up to the first -1.
     */
    public static String names(byte[] values) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; values != null && i < values.length && values[i] != -1; i++) {
            text.append(i > 0 ? " " : "").append(name(values[i]));
        }
        return text.toString();
    }

    /**
     * The cards' values, in order, as bmrs.game.ComboRules reads a hand.
     */
    public static byte[] values(Vector cards) {
        byte[] values = new byte[cards.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Card) cards.elementAt(i)).value;
        }
        return values;
    }

    public final String toString() {
        return name(value);
    }

    public static void cleanup() {
    }
}
