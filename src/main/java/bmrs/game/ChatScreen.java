package bmrs.game;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Tien Len table. TienLenPacketHandler and GameActions hand it the round: the deal, the cards
 * that each player puts on the table, skips, scores and notices. It shows them as text under the
 * players; the cards are the server's to judge.
 */
public final class ChatScreen extends CardGameUtil {
    private static ChatScreen instance;
    /**
     * Whether four 3s also win outright (ComboRules.isSpecialHand's allowDiffSuit): true when the
     * deal gives the player the first turn. GameActions.resetAndResume clears it when a round ends.
     */
    public boolean specialRules;
    /**
     * True from the first cards played in a round until GameActions.resetAndResume ends it.
     */
    public boolean roundActive;
    private final Vector hand = new Vector();
    private byte seat;
    private String table;
    private final Vector events = new Vector();

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
            ClassRegistry.markLoaded(45, 36, 0);
        }
        return instance;
    }

    /**
     * The deal: the player's seat and 13 cards, and the player who plays first. The cards are
     * sorted in place, as ComboRules.isSpecialHand expects them after this call.
     */
    public void startRound(int currentPlayerId, byte seat, Vector cards) {
        byte[] values = new byte[cards.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Card) cards.elementAt(i)).value;
        }
        ComboRules.sortCards(values);
        cards.removeAllElements();
        hand.removeAllElements();
        for (int i = 0; i < values.length; i++) {
            cards.addElement(new Card(values[i]));
            hand.addElement(cards.lastElement());
        }
        this.seat = seat;
        specialRules = currentPlayerId == GameMidlet.getPlayer().id;
        roundActive = false;
        started = true;
        clearTable();
        events.removeAllElements();
        passTurn(currentPlayerId);
    }

    /**
     * The player put the cards on the table; the turn passes to the next player.
     */
    public void onCardsPlayed(int playerId, byte[] cards, int nextPlayerId) {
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
        ComboRules.sortCards(sorted);
        byte type = ComboRules.getHandType(sorted);
        showCards(playerId, cards);
        if (type >= 0) {
            table += " (" + ComboRules.comboNames[type] + ")";
        }
        passTurn(nextPlayerId);
    }

    /**
     * The player skipped; true when every other player has skipped too, so the table is cleared
     * and the next player plays freely.
     */
    public void onTurnSkipped(int playerId, int nextPlayerId, boolean newTurn) {
        addEvent(getPlayerName(playerId) + " bỏ lượt");
        if (newTurn) {
            clearTable();
        }
        passTurn(nextPlayerId);
    }

    /**
     * A player's score at the round's end: the place, the change of money and the money that the
     * player then holds. The money itself changes through the lobby's score packet.
     */
    public void updateScore(int playerId, byte place, int change, int money) {
        addEvent(getPlayerName(playerId) + ": hạng " + place + ", " + (change > 0 ? "+" : "") + change + " xu (còn "
                + money + ")");
    }

    public void showNotice(String text) {
        addEvent(text);
    }

    /**
     * Takes the cards off the table; no one has the turn until the next play or deal.
     */
    public void clearTable() {
        table = null;
        setTurn(-1);
        setActive(false);
        needsRepaint = true;
    }

    /**
     * Puts the player's cards face up on the table.
     */
    public void showCards(int playerId, byte[] cards) {
        table = getPlayerName(playerId) + ": " + Card.names(cards);
        needsRepaint = true;
    }

    /**
     * A word beside the player, such as "Tới trắng".
     */
    public void showText(int playerId, String text) {
        addEvent(getPlayerName(playerId) + ": " + text);
    }

    public void setRoom(byte room, byte board, int host, int bet, Vector list) {
        super.setRoom(room, board, host, bet, list);
        hand.removeAllElements();
        events.removeAllElements();
        clearTable();
        roundActive = false;
    }

    private void passTurn(int playerId) {
        setTurn(playerId);
        setActive(playerId == GameMidlet.getPlayer().id);
        needsRepaint = true;
    }

    private void addEvent(String text) {
        events.addElement(text);
        if (events.size() > 4) {
            events.removeElementAt(0);
        }
        needsRepaint = true;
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
        String[] rows = TextRenderer.wrap(text, DialogManager.getWidth() - 4);
        for (int i = 0; i < rows.length; i++) {
            lines.addElement(rows[i]);
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
