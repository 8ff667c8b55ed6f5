package bmrs.game;

/**
 * Makes the choice that the server offered (request 39 with its two values).
 */
public final class SelectListener implements Action {
    private final byte first;
    private final byte second;

    SelectListener(GameController controller, byte first, byte second) {
        this.first = first;
        this.second = second;
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().answer(39, null, first, second, true);
    }
}
