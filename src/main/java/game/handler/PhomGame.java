package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Phom table. PhomMessageHandler hands it the round: the deal, discards, draws, the cards laid
 * down, whose turn it is and for how long, and the round's end. Seats are indices into the table's
 * player list.
 */
public final class PhomGame extends GameRoom {
    private static PhomGame instance;
    private final Vector hand = new Vector();
    private final Vector events = new Vector();
    private final Vector results = new Vector();
    private int seat;
    private int deck;
    private int timeLimit;
    private int timeStart;

    public static PhomGame getInstance() {
        if (instance == null) {
            instance = new PhomGame();
            ClassRegistry.markLoaded(9, 36, 1);
        }
        return instance;
    }

    /**
     * The deal: the player's seat, 9 cards, the player who plays first and the cards left to draw.
     */
    public void onDeal(byte seat, Vector cards, int firstPlayerId, int deckCount) {
        onReset();
        for (int i = 0; i < cards.size(); i++) {
            hand.addElement(cards.elementAt(i));
        }
        this.seat = seat;
        deck = deckCount;
        started = true;
        onMove(firstPlayerId, 0);
    }

    /**
     * The player discarded the card; the next player has the seconds to act.
     */
    public void onDiscard(int playerId, int nextPlayerId, byte card, byte seconds) {
        removeCard(playerId, card);
        addEvent(getPlayerName(playerId) + " đánh " + Card.name(card));
        onMove(nextPlayerId, seconds);
    }

    /**
     * The turn passes to the player, who has the seconds to act (0: no limit).
     */
    public void onMove(int playerId, int seconds) {
        setTurn(playerId);
        setActive(playerId == GameMidlet.getPlayer().id);
        timeLimit = seconds;
        timeStart = tick;
        playersChanged = true;
    }

    /**
     * Every player's cards at the round's end: the player ids and up to 11 cards each (-1 none).
     */
    public void onResult(int[] playerIds, int[][] cards) {
        results.removeAllElements();
        for (int i = 0; i < playerIds.length; i++) {
            if (cards[i][0] != -1) {
                results.addElement(getPlayerName(playerIds[i]) + ": " + names(cards[i]));
            }
        }
        playersChanged = true;
    }

    /**
     * The round's end for the player: the place, the card points and the money change; per seat
     * the cards left (up to 4) and the cards laid down (up to 3), -1 for none.
     */
    public void onFinish(byte place, int playerId, int points, int[][] left, int[][] laid, int money) {
        results.addElement(getPlayerName(playerId) + ": hạng " + place + ", " + points + " điểm, "
                + (money > 0 ? "+" : "") + money + " xu");
        for (int i = 0; i < left.length; i++) {
            if (left[i][0] != -1 || laid[i][0] != -1) {
                results.addElement(seatName(i) + ": hạ " + names(laid[i]) + " | rác " + names(left[i]));
            }
        }
        playersChanged = true;
    }

    /**
     * The player at the seat lets the turn go.
     */
    public void onSkip(byte seat) {
        addEvent(seatName(seat) + " bỏ lượt");
    }

    /**
     * The player drew a card (shown only to the player who drew it, when known is true); the last
     * byte is the number of cards left to draw.
     */
    public void onDraw(boolean known, byte card, int playerId, byte deckCount) {
        deck = deckCount;
        if (known && playerId == GameMidlet.getPlayer().id) {
            hand.addElement(new Card(card));
        }
        addEvent(getPlayerName(playerId) + " bốc bài" + (known ? " " + Card.name(card) : ""));
    }

    /**
     * The player lays the cards down in phoms (laid true) or sends them to other players' phoms;
     * done is true when the player has nothing more to lay down.
     */
    public void onReveal(boolean laid, int[] cards, boolean done, int playerId) {
        for (int i = 0; i < cards.length; i++) {
            removeCard(playerId, (byte) cards[i]);
        }
        addEvent(getPlayerName(playerId) + (laid ? " hạ phỏm: " : " gửi bài: ") + names(cards) + (done ? " (xong)" : ""));
    }

    /**
     * Whether the player whose turn it is lays down now; the card, -1 for none, is the one taken
     * that must be laid down with a phom.
     */
    public void onChoose(boolean show, byte card) {
        String name = turn == -1 ? "" : getPlayerName(turn);
        addEvent(name + (show ? " hạ bài" + (card != -1 ? " với " + Card.name(card) : "") : " không hạ bài"));
    }

    /**
     * The turn passes to the player at the seat.
     */
    public void onSelect(byte seat) {
        Player player = seatPlayer(seat);
        if (player != null) {
            onMove(player.id, 0);
        }
    }

    /**
     * The player won outright (ù).
     */
    public void onWin(int playerId) {
        Player player = findPlayer(playerId);
        if (player != null) {
            player.state = 4;
        }
        addEvent(getPlayerName(playerId) + " ù!");
    }

    /**
     * Clears the round from the table; the table waits for the next deal.
     */
    public void onReset() {
        hand.removeAllElements();
        events.removeAllElements();
        results.removeAllElements();
        deck = 0;
        timeLimit = 0;
        started = false;
        setTurn(-1);
        playersChanged = true;
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        onReset();
    }

    private void removeCard(int playerId, byte card) {
        if (playerId == GameMidlet.getPlayer().id) {
            for (int i = 0; i < hand.size(); i++) {
                if (((Card) hand.elementAt(i)).value == card) {
                    hand.removeElementAt(i);
                    return;
                }
            }
        }
    }

    private void addEvent(String text) {
        events.addElement(text);
        if (events.size() > 4) {
            events.removeElementAt(0);
        }
        playersChanged = true;
    }

    private static Player seatPlayer(int seat) {
        return seat >= 0 && seat < getPlayers().size() ? (Player) getPlayers().elementAt(seat) : null;
    }

    private static String seatName(int seat) {
        Player player = seatPlayer(seat);
        return player == null ? "Ghế " + (seat + 1) : player.getName();
    }

    private static String names(int[] cards) {
        byte[] values = new byte[cards.length];
        for (int i = 0; i < cards.length; i++) {
            values[i] = (byte) cards[i];
        }
        return Card.names(values);
    }

    protected void addGameLines(Vector lines) {
        if (turn != -1) {
            int left = timeLimit - (tick - timeStart) / 10;
            lines.addElement("Lượt: " + (active ? "bạn" : getPlayerName(turn)) + (timeLimit > 0 ? " - còn " + Math.max(left, 0) + " giây" : ""));
        }
        if (started) {
            lines.addElement("Nọc còn " + deck + " lá");
        }
        if (!hand.isEmpty()) {
            StringBuffer text = new StringBuffer("Bài (ghế " + (seat + 1) + "):");
            for (int i = 0; i < hand.size(); i++) {
                text.append(' ').append(hand.elementAt(i));
            }
            addWrapped(lines, text.toString());
        }
        for (int i = 0; i < events.size(); i++) {
            addWrapped(lines, (String) events.elementAt(i));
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
