package game.handler;

import java.util.Vector;

import app.ClassRegistry;

/**
 * The Cao table (also called ResultsHandler). CaoPacketHandler hands it the round's results: each
 * seat's cards, points and money. Seats are indices into the table's player list.
 */
public final class CaoGame extends GameRoom {
    private static CaoGame instance;
    private final Vector results = new Vector();

    public static CaoGame instance() {
        if (instance == null) {
            instance = new CaoGame();
            // No CleanupRouter line names this class: GameRoom.cleanup resets it.
            ClassRegistry.markLoaded(17, 36, 1);
        }
        return instance;
    }

    /**
     * The results of four seats: up to three cards each (an empty hand for a seat not in the
     * round), the points (nút) and the money won or lost.
     */
    public void show(Vector[] hands, byte[] points, int[] amounts) {
        results.removeAllElements();
        for (int i = 0; i < hands.length; i++) {
            if (hands[i].isEmpty()) {
                continue;
            }
            StringBuffer text = new StringBuffer(i < getPlayers().size() ? ((Player) getPlayers().elementAt(i)).getName()
                    : "Ghế " + (i + 1)).append(':');
            for (int j = 0; j < hands[i].size(); j++) {
                text.append(' ').append(hands[i].elementAt(j));
            }
            results.addElement(text.append(" - ").append(points[i]).append(" nút, ").append(amounts[i] > 0 ? "+" : "")
                    .append(amounts[i]).append(" xu").toString());
        }
        playersChanged = true;
    }

    public void enter(byte room, byte board, int host, int bet, Vector list) {
        super.enter(room, board, host, bet, list);
        results.removeAllElements();
    }

    protected void addGameLines(Vector lines) {
        for (int i = 0; i < results.size(); i++) {
            String[] rows = TextRenderer.wrap((String) results.elementAt(i), Popup.getWidth() - 4);
            for (int j = 0; j < rows.length; j++) {
                lines.addElement(rows[j]);
            }
        }
    }

    public static void cleanup() {
        instance = null;
    }
}
