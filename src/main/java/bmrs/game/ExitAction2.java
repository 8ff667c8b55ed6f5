/*
 * Closes the dialog through DialogManager, then makes the game client exit.
 */
package bmrs.game;

public final class ExitAction2 implements Action {

    ExitAction2(RoomListScreen screen) {
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().exit();
    }
}
