/*
 * Action that opens the server connection if none is open yet, then sends request code 5 with no
 * payload through GameClient.
 */
package bmrs.game;

public final class ConnectAction implements Action {

    ConnectAction(LoginHost host) {
    }

    @Override
	public final void run() {
		// When not connected, a waiting dialog is shown, the connection is opened with the
		// midlet's host and port, and the session is started before the request below; otherwise
		// any open dialogs are cleared.
		if(!ConnectionManager.getInstance().connected)
		{
			DialogManager.showWaiting("Đang kết nối");
			ConnectionManager.getInstance().connect(GameMidlet.getHost(), GameMidlet.getPort());
			GameClient.getInstance().startSession();
		}else
		{
			DialogManager.clearDialogs();
		}
		// Runs after both branches, so the request goes out whether or not a connection was just
		// made.
		GameClient.getInstance().sendRequest((byte)5, null);
	}
}
