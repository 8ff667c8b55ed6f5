/*
 * Opens the clan web page for the current user name and the player's clan id through
 * platformRequest, then cleans up the main screen and ends the MIDlet.
 */
package game.handler;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenClanPageAction
	implements Action {

	OpenClanPageAction(ClanController controller) {
	}

	public final void run() {
		try {
                    // If platformRequest throws ConnectionNotFoundException, the cleanup and
                    // notifyDestroyed calls are skipped and the app keeps running.
                    GameMidlet.getInstance().platformRequest(new StringBuffer().append("http://wap.game.example/clan.php?username=").append(GameMidlet.getInstance().userName).append("&clanid=").append(GameMidlet.getPlayer().clan.id).toString());
                    MainScreen.cleanup();
                    GameMidlet.getInstance().notifyDestroyed();
                } catch(ConnectionNotFoundException cnfe) {
                }
	}

}
