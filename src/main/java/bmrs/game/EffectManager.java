package bmrs.game;

import java.util.Hashtable;

/**
 * The score changes shown beside the players for a few seconds after they happen.
 */
public final class EffectManager {
    private final Hashtable changes = new Hashtable();
    private final Hashtable times = new Hashtable();

    public final void addScore(int playerId, int change) {
        Integer key = new Integer(playerId);
        changes.put(key, new Integer(change));
        times.put(key, new Integer(GameState.tick));
    }

    /**
     * The player's last change while it shows, else an empty text.
     */
    public final String getText(int playerId) {
        Integer key = new Integer(playerId);
        Integer time = (Integer) times.get(key);
        if (time == null || GameState.tick - time.intValue() > 30) {
            return "";
        }
        int change = ((Integer) changes.get(key)).intValue();
        return change > 0 ? " +" + change : " " + change;
    }

    public static void cleanup() {
    }
}
