package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Tien Len table (also called GameBoard). TienLenPacketHandler and RoomStateHandler hand it
 * the round: the deal, the cards that each player puts on the table, skips, scores and notices.
 * It shows them as text under the players; the cards are the server's to judge.
 */
public final class TienLenGame extends GameRoom {
    private static TienLenGame instance;
    /**
     * Whether four 3s also win outright (ComboRules.isSpecialHand's allowDiffSuit): true when the
     * deal gives the player the first turn. RoomStateHandler.handleStatus clears it when a round
     * ends.
     */
    public boolean playsFirst;
    /**
     * True from the first cards played in a round until RoomStateHandler.handleStatus ends it.
     */
    public boolean inRound;
    private final Vector hand = new Vector();
    private int seat;
    private String table;
    private final Vector events = new Vector();

    public static TienLenGame getInstance() {
        if (instance == null) {
            instance = new TienLenGame();
            // No CleanupRouter line names this class: GameRoom.cleanup resets it.
            ClassRegistry.markLoaded(17, 36, 1);
        }
        return instance;
    }

    /**
     * The deal: the player who plays first, the player's seat and 13 cards. The cards are sorted
     * in place, as ComboRules.isSpecialHand expects them after this call.
     */
    public void dealCards(int playerId, byte seat, Vector cards) {
        byte[] values = Card.values(cards);
        bmrs.game.ComboRules.sortCards(values);
        cards.removeAllElements();
        hand.removeAllElements();
        for (int i = 0; i < values.length; i++) {
            cards.addElement(new Card(values[i]));
            hand.addElement(cards.lastElement());
        }
        this.seat = seat;
        playsFirst = playerId == GameMidlet.getPlayer().id;
        inRound = false;
        started = true;
        clearBoard();
        events.removeAllElements();
        passTurn(playerId);
    }

    /**
     * The player put the cards on the table; the turn passes to the next player.
     */
    public void handleTurnAt(int playerId, byte[] cards, int nextPlayerId) {
        if (playerId == GameMidlet.getPlayer().id) {
            for (int i = hand.size() - 1; i >= 0; i--) {
                for (int j = 0; j < cards.length; j++) {
                    if (((Card) hand.elementAt(i)).value == cards[j]) {
                        hand.removeElementAt(i);
                        break;
                    }
                }
            }
        }
        byte[] sorted = new byte[cards.length];
        System.arraycopy(cards, 0, sorted, 0, cards.length);
        bmrs.game.ComboRules.sortCards(sorted);
        byte type = bmrs.game.ComboRules.getHandType(sorted);
        showTurn(playerId, cards);
        if (type >= 0) {
            table += " (" + bmrs.game.ComboRules.comboNames[type] + ")";
        }
        passTurn(nextPlayerId);
    }

    /**
     * The player skipped; true when every other player has skipped too, so the table is cleared
     * and the next player plays freely.
     */
    public void handleSkip(int playerId, int nextPlayerId, boolean newTurn) {
        addEvent(getPlayerName(playerId) + " bỏ lượt");
        if (newTurn) {
            clearBoard();
        }
        passTurn(nextPlayerId);
    }

    /**
     * A player's score at the round's end: the place, the change of money and the money that the
     * player then holds. The money itself changes through the lobby's score message.
     */
    public void handleUpdate(int playerId, byte place, int change, int money) {
        addEvent(getPlayerName(playerId) + ": hạng " + place + ", " + (change > 0 ? "+" : "") + change + " xu (còn "
                + money + ")");
    }

    /**
     * A notice of the round, shown among the table's lines.
     */
    public void showMessage(String text) {
        addEvent(text);
    }

    /**
     * Takes the cards off the table; no one has the turn until the next play or deal.
     */
    public void clearBoard() {
        table = null;
        setTurn(-1);
        setActive(false);
        playersChanged = true;
    }

    /**
     * Puts the player's cards face up on the table.
     */
    public void showTurn(int playerId, byte[] cards) {
        table = getPlayerName(playerId) + ": " + Card.names(cards);
        playersChanged = true;
    }

    /**
     * A word beside the player, such as "Tới trắng".
     */
    public void announce(int playerId, String text) {
        addEvent(getPlayerName(playerId) + ": " + text);
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        hand.removeAllElements();
        events.removeAllElements();
        clearBoard();
        inRound = false;
    }

    private void passTurn(int playerId) {
        setTurn(playerId);
        setActive(playerId == GameMidlet.getPlayer().id);
        playersChanged = true;
    }

    private void addEvent(String text) {
        events.addElement(text);
        if (events.size() > 4) {
            events.removeElementAt(0);
        }
        playersChanged = true;
    }

    protected void addGameLines(Vector lines) {
        if (turn != -1) {
            lines.addElement("Lượt: " + (active ? "bạn" : getPlayerName(turn)));
        }
        if (table != null) {
            addWrapped(lines, "Trên bàn " + table);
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
