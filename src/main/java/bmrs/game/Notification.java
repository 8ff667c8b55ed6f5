package bmrs.game;

/**
 * A notice waiting in the main menu until the player opens it.
 */
public abstract class Notification {
    public String text = "";

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Opens the notice; it then leaves the main menu.
     */
    public abstract void open();

    public String toString() {
        return text;
    }
}
