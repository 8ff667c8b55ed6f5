package bmrs.game;

import java.util.Vector;

/**
 * The results of the last Caro or Co Tuong round (PlayerInfo entries), shown at the table.
 */
public final class RoundResults {
    public Vector results = new Vector();
}
