package game.handler;

/**
 * Action that connects if needed, then sends command 5 either way.
 */
public final class ConnectAction
implements Action {
    @Override
    public final void run() {
        if (!ServerConnection.instance().connected) {
            Popup.showWaiting("Đang kết nối");
            ServerConnection.instance().connect(GameMidlet.getHost(), GameMidlet.getPort());
            // The socket is opened first so the session starts on a live connection.
            Controller.getInstance().startSession();
        } else {
            Popup.hideAll();
        }
        // This is reached on both branches, including when already connected.
        Controller.getInstance().sendCommand((byte)5, null);
    }

    ConnectAction(GameScreen gameScreen) {
    }
}
