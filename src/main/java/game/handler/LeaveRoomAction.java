/*
 * Action that closes all popups, then asks the controller to leave the room.
 */
package game.handler;

public final class LeaveRoomAction
implements Action {
    @Override
    public final void run() {
        Popup.hideAll();
        Controller.getInstance().leaveRoom();
    }

    LeaveRoomAction(MenuPanel menuPanel) {
    }
}
