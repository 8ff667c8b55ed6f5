package game.handler;

import java.util.Vector;

/**
 * The results of the last Caro or Co Tuong round (ScoreEntry rows), which the table lists; run
 * shows them in a popup.
 */
public final class Round extends Popup {
    public Vector rows = new Vector();

    public final void run() {
        StringBuffer text = new StringBuffer("Kết quả ván");
        for (int i = 0; i < rows.size(); i++) {
            text.append('\n').append(rows.elementAt(i));
        }
        show(text.toString(), new MenuItem("OK", new RedrawAction(this)), null, new MenuItem("Đóng", new RefreshAction(this)));
    }
}
