package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Xi Dzach table. XizachMessageHandler hands it the player's cards and points, whose turn it
 * is and for how long, the players' points, the hands that are opened and the results. Seats are
 * indices into the table's player list.
 */
public final class XizachGame extends GameRoom {
    private static XizachGame instance;
    private final Vector hand = new Vector();
    private final Vector results = new Vector();
    private int seat;
    private int points;
    /**
     * True once the round's results are shown: the next deal starts a new hand.
     */
    private boolean ended;
    private int timeLimit;
    private int timeStart;

    public static XizachGame getInstance() {
        if (instance == null) {
            instance = new XizachGame();
            ClassRegistry.markLoaded(8, 36, 1);
        }
        return instance;
    }

    /**
     * Cards for the player (two at the deal, one for each card drawn after), the player's seat and
     * the points of the whole hand.
     */
    public void onDeal(byte seat, Vector cards, int points) {
        if (ended || hand.isEmpty() || hand.size() + cards.size() > 5) {
            reset();
            hand.removeAllElements();
            results.removeAllElements();
            ended = false;
        }
        for (int i = 0; i < cards.size(); i++) {
            hand.addElement(cards.elementAt(i));
        }
        this.seat = seat;
        this.points = points;
        started = true;
        playersChanged = true;
    }

    /**
     * The turn passes to the player at the seat, who has the seconds to act.
     */
    public void onTurn(byte seat, int seconds) {
        Player player = seatPlayer(seat);
        setTurn(player == null ? -1 : player.id);
        setActive(player != null && player.id == GameMidlet.getPlayer().id);
        timeLimit = seconds;
        timeStart = tick;
        playersChanged = true;
    }

    /**
     * The player's points, shown beside the player.
     */
    public void onPoints(int playerId, int value) {
        setPoints(playerId, value);
        playersChanged = true;
    }

    /**
     * The round's results per seat: up to 5 cards, the points (-1: not sent) and the money won or
     * lost.
     */
    public void onResult(byte[][] hands, byte[] seatPoints, int[] money) {
        results.removeAllElements();
        for (int i = 0; i < hands.length; i++) {
            if (hands[i][0] != -1 || seatPoints[i] != -1) {
                results.addElement(seatName(i) + ":" + (hands[i][0] != -1 ? " " + Card.names(hands[i]) : "")
                        + (seatPoints[i] != -1 ? " " + seatPoints[i] + " điểm, " + (money[i] > 0 ? "+" : "") + money[i] + " xu" : ""));
            }
        }
        endRound();
    }

    /**
     * The player at the seat opens the hands with the points; for each player in the list, the
     * number of cards held (-1: none) and those shown (-1: face down).
     */
    public void onFinish(int points, byte seat, byte[][] cards, byte[] counts) {
        results.removeAllElements();
        results.addElement(seatName(seat) + " xét bài: " + points + " điểm");
        for (int i = 0; i < counts.length && i < getPlayers().size(); i++) {
            if (counts[i] > 0) {
                String shown = Card.names(cards[i]);
                results.addElement(seatName(i) + ": " + (shown.length() > 0 ? shown : counts[i] + " lá úp"));
            }
        }
        playersChanged = true;
    }

    /**
     * A player's result: the cards, their points and the money won or lost.
     */
    public void onEnd(byte[] cards, int value, int money, String name) {
        results.addElement(name + ": " + Card.names(cards) + " - " + value + " điểm, " + (money > 0 ? "+" : "") + money + " xu");
        endRound();
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        hand.removeAllElements();
        results.removeAllElements();
        timeLimit = 0;
    }

    private void endRound() {
        ended = true;
        timeLimit = 0;
        setTurn(-1);
        setActive(false);
        playersChanged = true;
    }

    private static Player seatPlayer(int seat) {
        return seat >= 0 && seat < getPlayers().size() ? (Player) getPlayers().elementAt(seat) : null;
    }

    private static String seatName(int seat) {
        Player player = seatPlayer(seat);
        return player == null ? "Ghế " + (seat + 1) : player.getName();
    }

    protected void addGameLines(Vector lines) {
        if (turn != -1) {
            int left = timeLimit - (tick - timeStart) / 10;
            lines.addElement("Lượt: " + (active ? "bạn" : getPlayerName(turn)) + (timeLimit > 0 ? " - còn " + Math.max(left, 0) + " giây" : ""));
        }
        if (!hand.isEmpty()) {
            StringBuffer text = new StringBuffer("Bài (ghế " + (seat + 1) + "):");
            for (int i = 0; i < hand.size(); i++) {
                text.append(' ').append(hand.elementAt(i));
            }
            addWrapped(lines, text.append(" - ").append(points).append(" điểm").toString());
        }
        for (int i = 0; i < results.size(); i++) {
            addWrapped(lines, (String) results.elementAt(i));
        }
    }

    private static void addWrapped(Vector lines, String text) {
        String[] rows = TextRenderer.wrap(text, Popup.getWidth() - 4);
        for (int i = 0; i < rows.length; i++) {
            lines.addElement(rows[i]);
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
