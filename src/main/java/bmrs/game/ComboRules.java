/*
 * Static rules for a card game in which a card is a byte whose rank is value / 4, so values 4r to
 * 4r+3 share rank r and rank 12 is the highest. getHandType turns a played set into an index of
 * comboNames, beats compares two sets by those indexes, and isSpecialHand tests a dealt 13-card
 * hand for an instant win. Every check reads cards by position and expects them sorted ascending,
 * which sortCards provides. Nothing is instance state: the two name tables are filled once in the
 * static block.
 */
package bmrs.game;

import java.util.Vector;

public final class ComboRules {

    // hand names, indexed by the type returned from getHandType
    public static String[] comboNames = new String[7];
    /**
     * Display names per rank, indexed by value / 4: index 0 holds "3", index 11 holds "A" and
     * index 12 is the top rank.
     */
    private static final String[] CARD_VALUE_NAMES = new String[13];

    static {
        comboNames[0] = "C\u00f3c";
        comboNames[1] = "S\u1ea3nh";
        comboNames[2] = "\u0110\u00f4i";
        comboNames[3] = "Ba l\u00e1";
        comboNames[4] = "Ba \u0111\u00f4i th\u00f4ng";
        comboNames[5] = "B\u1ed1n \u0111\u00f4i th\u00f4ng";
        comboNames[6] = "T\u1ee9 qu\u00fd";
        CARD_VALUE_NAMES[0] = "3";
        CARD_VALUE_NAMES[1] = "4";
        CARD_VALUE_NAMES[2] = "5";
        CARD_VALUE_NAMES[3] = "6";
        CARD_VALUE_NAMES[4] = "7";
        CARD_VALUE_NAMES[5] = "8";
        CARD_VALUE_NAMES[6] = "9";
        CARD_VALUE_NAMES[7] = "10";
        CARD_VALUE_NAMES[8] = "J";
        CARD_VALUE_NAMES[9] = "Q";
        CARD_VALUE_NAMES[10] = "K";
        CARD_VALUE_NAMES[11] = "A";
        CARD_VALUE_NAMES[12] = "Heo";
    }

    public ComboRules(){}

    // checks a sorted 13-card hand for an instant win; rank = card / 4
    public static boolean isSpecialHand(Vector cards, boolean allowDiffSuit) {

        // Copies each Card's value into the byte array in the same order, so the Vector must
        // already be sorted for the byte check to hold.
        byte[] values = new byte[cards.size()];
        for (int k = 0; k < values.length; k++) {
            values[k] = ((Card)cards.elementAt(k)).value;
        }
        return isSpecialHand(values, allowDiffSuit);
    }

    /**
     * The same check on the card values.
     */
    public static boolean isSpecialHand(byte[] cards, boolean allowDiffSuit) {

        // four cards of the highest rank
        int i = 9;
        // Needs at least 13 cards, because indexes 9 to 12 are read directly. In a sorted hand,
        // rank 12 in the last four slots means all four top-rank cards are held.
        while (i < 13 && cards[i] / 4 == 12) {
            i++;
        }
        if (i == 13) {
            return true;
        }

        // four cards of the lowest rank
        for (i = 0; i < 4 && cards[i] / 4 == 0; i++);
        // The four lowest-rank cards win only when allowDiffSuit is set, while the four top-rank
        // cards above win either way.
        if (i == 4 && allowDiffSuit) {
            return true;
        }

        // long straight without the highest rank
        int nbRunningSingle = 0;
        for (i = 0; i < 12; i++) {
            // A same-rank neighbour neither counts nor breaks the run, and a step onto rank 12 is
            // not counted. Example: ranks 0 through 11 with one rank doubled give 11 steps, so a
            // run of 12 distinct ranks wins.
            if ((cards[i] / 4 == cards[i+1] / 4 - 1) && (cards[i+1] / 4 != 12)) {
                nbRunningSingle++;
            } else if (cards[i] / 4 != cards[i+1] / 4) {
                break;
            }
        }

        if (nbRunningSingle >= 11) {
            return true;
        }

        // six pairs
        int nbPairs = 0;
        for (i = 0; i < 12; i++) {
            // On a match the index skips the partner card, so each card joins at most one pair and
            // four cards of one rank count as two pairs.
            if (cards[i] / 4 == cards[i+1] / 4) {
                nbPairs++;
                i++;
            }
        }

        if (nbPairs >= 6) {
            return true;
        }

        // five consecutive pairs
        int lastDepth = 0;
        int totalDepth = 0;
        for (i = 0; i < cards.length - 1 && cards.length < 48; i++) {
            if (lastDepth == 0 && cards[i] / 4 == cards[i+1] / 4) {
                lastDepth = 1;
            } else if (lastDepth % 2 == 1) {
                if (cards[i] / 4 == cards[i+1] / 4 - 1) {
                    lastDepth++;
                } else if (cards[i] / 4 != cards[i+1] / 4) {
                    if (lastDepth > totalDepth) {
                        totalDepth = lastDepth;
                    }
                    lastDepth = 0;
                }
            } else {
                if (cards[i] / 4 == cards[i+1] / 4) {
                    lastDepth++;
                } else {
                    if (lastDepth > totalDepth) {
                        totalDepth = lastDepth;
                    }
                    lastDepth = 0;
                }
            }
        }
        // Keeps a run that lasts to the last card, which the loop never closes.
        if (lastDepth > totalDepth) {
            totalDepth = lastDepth;
        }
        totalDepth = (totalDepth + 1) / 2;
        if (totalDepth >= 5) {
            return true;
        }

        return false;
    }

    public static void sortCards(byte[] cards) {
        // Exchange sort in place, ascending by signed byte value, so cards of one rank end up
        // adjacent and ranks rise as the other checks expect.
        for (int i = 0; i < cards.length - 1; i++) {
            for (int j = i+1; j < cards.length; j++) {
                if (cards[i] > cards[j]) {
                    byte t = cards[i];
                    cards[i] = cards[j];
                    cards[j] = t;
                }
            }
        }
    }

    // returns an index into comboNames, or -1 if the cards form no valid hand
    public static byte getHandType(byte[] cards) {
        // Each length maps to one type, and only sets of 3 or more cards that match nothing
        // earlier are tried as straights. So a 4-card set of one rank is four of a kind, while a
        // 6- or 8-card set that is no pair run can still be a straight.
        byte type = -1;

        if (cards.length == 1) {
            type = 0;
        } else if (cards.length == 2 && cards[0] / 4 == cards[1] / 4) {
            type = 2;
        } else if (cards.length == 3 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4) {
            type = 3;
        } else if (cards.length == 6 && isPairRun(cards)) {
            type = 4;
        } else if (cards.length == 8 && isPairRun(cards)) {
            type = 5;
        } else if (cards.length == 4 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4
                && cards[2] / 4 == cards[3] / 4) {
            type = 6;
        } else if (cards.length >= 3 && isStraight(cards)) {
            type = 1;
        }

        return type;
    }

    // pairs of equal rank whose ranks rise by one from pair to pair
    private static boolean isPairRun(byte[] cards) {
        // Odd i compares the two cards of a pair, and even i compares one pair's rank with the
        // next pair's. Example: ranks 3,3,4,4,5,5 pass, while 3,3,5,5,6,6 fails at i = 2.
        for (int i = 1; i < cards.length; i++) {
            if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
                return false;
            }
            if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
                return false;
            }
        }
        return true;
    }

    // ranks rising by one, not ending in the highest rank
    private static boolean isStraight(byte[] cards) {
        // Example: ranks 9,10,11 pass, 10,11,12 fail on the last-card test, and any repeated rank
        // fails the step test.
        for (int i = 1; i < cards.length; i++) {
            if (cards[i - 1] / 4 != cards[i] / 4 - 1) {
                return false;
            }
        }
        return cards[cards.length - 1] / 4 != 12;
    }

    /**
     * Both arrays are sorted sets with their getHandType results. Within one type the highest card
     * value decides, so at equal rank the larger value % 4 wins.
     */
    public static boolean beats(byte[] me, byte meCombo, byte[] other, byte otherCombo) {

        switch (otherCombo) {
            // Any valid set beats a set with no valid type. If me is also invalid, both tests
            // under case 0 fail and the result is false.
            case -1:
                if (meCombo != -1) {
                    return true;
                }
                // falls through
            case 0:
                if (meCombo == 0 && me[0] > other[0]) {
                    return true;
                }
                // A single top-rank card is also beaten by a 6-card pair run, an 8-card pair run
                // or four of a kind.
                if (other[0] / 4 == 12 && (meCombo == 4 || meCombo == 5 || meCombo == 6)) {
                    return true;
                }
                break;
            case 1:
                // Straights compare only at equal length, by their top card.
                if (meCombo == 1 && me.length == other.length && me[me.length - 1] > other[other.length - 1]) {
                    return true;
                }
                break;
            case 2:
                // The sorted pair's higher card decides.
                if (meCombo == 2 && me[1] > other[1]) {
                    return true;
                }
                // A top-rank pair falls to four of a kind or an 8-card pair run, but not to a
                // 6-card run.
                if (other[0] / 4 == 12 && (meCombo == 6 || meCombo == 5)) {
                    return true;
                }
                break;
            case 3:
                if (meCombo == 3 && me[2] > other[2]) {
                    return true;
                }
                break;
            case 4:
                // A 6-card pair run loses to a higher 6-card run, to four of a kind or to any
                // 8-card run.
                if ((meCombo == 4 && me[5] > other[5]) || meCombo == 6 || meCombo == 5) {
                    return true;
                }
                break;
            case 5:
                if (meCombo == 5 && me[7] > other[7]) {
                    return true;
                }
                break;
            case 6:
                // Four of a kind loses to a higher four of a kind or to an 8-card pair run.
                if ((meCombo == 6 && me[3] > other[3]) || meCombo == 5) {
                    return true;
                }
                break;
            // An unknown type for other is never beaten.
            default:
                break;
        }
        return false;
    }

    /**
     * The name tables are fixed, so a restart needs nothing reset.
     */
    public static void cleanup() {
    }

}
