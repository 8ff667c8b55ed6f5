package game.handler;

/**
 * Makes the choice that the server offered (request 39 with its two values).
 */
public final class BuddyConfirmAction implements Action {
    private final byte first;
    private final byte second;

    BuddyConfirmAction(ServerHandler handler, byte first, byte second) {
        this.first = first;
        this.second = second;
    }

    public final void run() {
        Popup.hide();
        Controller.getInstance().answer(39, null, first, second, true);
    }
}
