package game.handler;

/**
 * The information notice from the server, waiting in the main menu until the player opens it.
 */
public final class InfoScreen implements Action {
    public String text = "";

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Opens the notice; it then leaves the main menu.
     */
    public final void run() {
        Popup.getNotices().removeElement(this);
        Popup.getMainMenu().refresh();
        Popup.getDialog().show(text, null, null, new MenuItem("Đóng", new CloseInfoAction(this)));
    }

    public final String toString() {
        return text;
    }
}
