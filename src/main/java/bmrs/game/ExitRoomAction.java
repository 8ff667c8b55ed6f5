/*
 * Action that closes the current dialog, then asks the game client to leave the room.
 */
package bmrs.game;

public final class ExitRoomAction implements Action {
    ExitRoomAction() {
    }

    public final void run() {
        DialogManager.closeDialog();
        GameClient.getInstance().requestLeaveRoom(0);
    }
}
