package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Binh (Mau Binh) table. PacketHandler hands it the player's 13 cards and the time to set
 * them, the time left, who has set their hand and the results of the three hands (chi) of each
 * seat. Seats are indices into the table's player list.
 */
public final class LobbyScreen extends GameRoom {
    private static LobbyScreen instance;
    private static final String[] TYPES = { "Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý",
            "Thùng phá sảnh" };
    private final Vector hand = new Vector();
    private final Vector lines = new Vector();
    private int seat;
    private int timeLimit;
    private int timeStart;

    public static LobbyScreen getInstance() {
        if (instance == null) {
            instance = new LobbyScreen();
            ClassRegistry.markLoaded(31, 36, 1);
        }
        return instance;
    }

    /**
     * The deal: the player's seat, 13 cards and the seconds to set them into three hands.
     */
    public void updateCards(byte seat, Vector cards, int seconds) {
        reset();
        hand.removeAllElements();
        lines.removeAllElements();
        for (int i = 0; i < cards.size(); i++) {
            hand.addElement(cards.elementAt(i));
        }
        this.seat = seat;
        started = true;
        setTimeLeft(seconds);
    }

    /**
     * The seconds left to set the hands.
     */
    public void setTimeLeft(int seconds) {
        timeLimit = seconds;
        timeStart = tick;
        playersChanged = true;
    }

    /**
     * The results for four seats. special: the round was won by a special hand, given per seat as
     * its type and score, with the 13 cards when the score is positive. Otherwise per seat the 13
     * cards (the hands of 5, 5 and 3 cards), a flag for a hand set wrong (binh lủng), and per hand
     * its type, score and money; totals are each seat's money.
     */
    public void showResult(boolean special, byte[][] types, byte[][] cards, boolean[] wrong, byte[][] scores,
            int[][] money, int[] totals) {
        lines.removeAllElements();
        timeLimit = 0;
        for (int i = 0; i < 4; i++) {
            if (cards[i][0] == -1 && types[i][0] == 0 && totals[i] == 0) {
                continue;
            }
            lines.addElement(seatName(i) + (wrong[i] ? " (binh lủng)" : "") + ": " + (totals[i] > 0 ? "+" : "")
                    + totals[i] + " xu");
            if (special) {
                lines.addElement("  Mậu binh loại " + types[i][0] + ", " + scores[i][0] + " chi " + handText(cards[i], 0, 13));
            } else {
                for (int k = 0; k < 3; k++) {
                    lines.addElement("  Chi " + (k + 1) + ": " + handText(cards[i], k * 5, k < 2 ? 5 : 3) + " "
                            + typeName(types[i][k]) + ", " + scores[i][k] + " chi, " + money[i][k] + " xu");
                }
            }
        }
        playersChanged = true;
    }

    /**
     * The player at the seat changed status; 0 is a hand set and ready to compare.
     */
    public void setHandStatus(byte seat, int status) {
        lines.addElement(seatName(seat) + (status == 0 ? " đã xếp xong" : " đang xếp"));
        playersChanged = true;
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        hand.removeAllElements();
        lines.removeAllElements();
        timeLimit = 0;
    }

    private static String handText(byte[] cards, int from, int count) {
        byte[] part = new byte[count];
        System.arraycopy(cards, from, part, 0, count);
        return Card.names(part);
    }

    private static String typeName(byte type) {
        return type >= 0 && type < TYPES.length ? TYPES[type] : "loại " + type;
    }

    private static String seatName(int seat) {
        return seat >= 0 && seat < getPlayers().size() ? ((Player) getPlayers().elementAt(seat)).getName() : "Ghế " + (seat + 1);
    }

    protected void addGameLines(Vector list) {
        if (timeLimit > 0) {
            list.addElement("Còn " + Math.max(timeLimit - (tick - timeStart) / 10, 0) + " giây để xếp bài");
        }
        if (!hand.isEmpty()) {
            StringBuffer text = new StringBuffer("Bài (ghế " + (seat + 1) + "):");
            for (int i = 0; i < hand.size(); i++) {
                text.append(' ').append(hand.elementAt(i));
            }
            addWrapped(list, text.toString());
        }
        for (int i = 0; i < lines.size(); i++) {
            addWrapped(list, (String) lines.elementAt(i));
        }
    }

    private static void addWrapped(Vector list, String text) {
        String[] rows = TextRenderer.wrap(text, Popup.getWidth() - 4);
        for (int i = 0; i < rows.length; i++) {
            list.addElement(rows[i]);
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
