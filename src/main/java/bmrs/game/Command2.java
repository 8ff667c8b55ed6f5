package bmrs.game;

/**
 * A labelled command of a dialog, a menu or a screen.
 */
public final class Command2 {
    public String label;
    public Action action;

    public Command2(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
