/*
 * Checks bmrs.game.ComboRules against fixed hands written as card values: the type getHandType
 * gives, the order sortCards leaves, which plays beats accepts within and across types, and which
 * 13-card hands isSpecialHand accepts.
 */
package bmrs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Tien Len rules. A card's rank is its value / 4, from 3 (0) up to 2 (12).
 */
public class ComboRulesTest {

    /**
     * Narrows each int to a byte so hands can be written as plain literals; no value used here is
     * above 51, so none wraps.
     */
    static byte[] cards(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void handTypes() {
        int[][] hands = { { 5 }, { 4, 7 }, { 4, 5, 6 }, { 0, 4, 8 }, { 0, 1, 4, 5, 8, 9 }, { 0, 1, 4, 5, 8, 9, 12, 13 },
            { 4, 5, 6, 7 }, { 40, 44, 48 }, { 4, 8 }, { 0, 1, 4, 5, 12, 13 } };
        // Expected type per hand, -1 for none: {40, 44, 48} has consecutive ranks 10 to 12 yet
        // includes the 2, and {0, 1, 4, 5, 12, 13} has ranks 0, 1, 3.
        int[] types = { 0, 2, 3, 1, 4, 5, 6, -1, -1, -1 };
        for (int i = 0; i < hands.length; i++) {
            assertEquals("hand " + i, types[i], ComboRules.getHandType(cards(hands[i])));
        }
    }

    @Test
    public void sortRaisesTheValues() {
        byte[] hand = cards(51, 0, 17, 3);
        ComboRules.sortCards(hand);
        assertEquals("[0, 3, 17, 51]", java.util.Arrays.toString(hand));
    }

    @Test
    public void beatsWithinATypeAndAcrossTypes() {
        // The play and its type come first, then the table's cards and type; with a table type of
        // -1 the single 9 still wins.
        assertTrue(ComboRules.beats(cards(9), (byte) 0, cards(8), (byte) -1));
        assertFalse(ComboRules.beats(cards(8), (byte) 0, cards(9), (byte) 0));
        assertTrue(ComboRules.beats(cards(9), (byte) 0, cards(8), (byte) 0));
        // Three consecutive pairs top the single 51 (rank 12) but not 47 (rank 11).
        assertTrue(ComboRules.beats(cards(0, 1, 4, 5, 8, 9), (byte) 4, cards(51), (byte) 0));
        assertFalse(ComboRules.beats(cards(0, 1, 4, 5, 8, 9), (byte) 4, cards(47), (byte) 0));
        assertTrue(ComboRules.beats(cards(1, 5, 9), (byte) 1, cards(0, 4, 8), (byte) 1));
        // Same type as the table but four cards against three, and expected to fail.
        assertFalse(ComboRules.beats(cards(1, 5, 9, 13), (byte) 1, cards(0, 4, 8), (byte) 1));
        assertTrue(ComboRules.beats(cards(4, 5, 6, 7), (byte) 6, cards(48, 49), (byte) 2));
        assertFalse(ComboRules.beats(cards(0, 1, 4, 5, 8, 9), (byte) 4, cards(48, 49), (byte) 2));
        assertTrue(ComboRules.beats(cards(0, 1, 4, 5, 8, 9, 12, 13), (byte) 5, cards(4, 5, 6, 7), (byte) 6));
        assertTrue(ComboRules.beats(cards(4, 5, 6, 7), (byte) 6, cards(0, 1, 4, 5, 8, 9), (byte) 4));
        assertFalse(ComboRules.beats(cards(0, 1, 2), (byte) 3, cards(5, 6, 7), (byte) 3));
    }

    @Test
    public void specialHands() {
        int[][] special = { { 0, 1, 4, 8, 12, 16, 20, 24, 48, 49, 50, 51, 44 },
            { 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 51 },
            { 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 51 },
            { 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 28, 32, 51 } };
        for (int i = 0; i < special.length; i++) {
            byte[] hand = cards(special[i]);
            // isSpecialHand expects sorted values, as TienLenGame.dealCards leaves them.
            ComboRules.sortCards(hand);
            assertTrue("hand " + i, ComboRules.isSpecialHand(hand, false));
        }
        // Values 0 to 3 are the four 3s, so this hand passes only with allowDiffSuit true.
        byte[] fourThrees = cards(0, 1, 2, 3, 8, 16, 20, 28, 32, 36, 40, 44, 51);
        assertTrue(ComboRules.isSpecialHand(fourThrees, true));
        assertFalse(ComboRules.isSpecialHand(fourThrees, false));
        assertFalse(ComboRules.isSpecialHand(cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 41, 51), true));
    }
}
