package game.handler;

/**
 * Action that closes all popups and then leaves the room.
 */
public final class LeaveRoomAction
implements Action {
    @Override
    public final void run() {
        Popup.clearAll();
        Controller.instance().leaveRoom();
    }

    LeaveRoomAction(MenuPanel menuPanel) {
    }
}
