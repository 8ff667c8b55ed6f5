/*
 * Action that shows the room list screen; the LobbyHost argument is not used.
 */
package bmrs.game;

public final class ReturnToLobbyAction implements Action {

    ReturnToLobbyAction(LobbyHost host) {
    }

    @Override
	public final void run() {
		RoomListScreen.show();
	}
}
