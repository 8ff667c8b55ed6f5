package game.handler;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenClanPageAction
	implements Action {

	OpenClanPageAction(ClanScreen screen) {
	}

	/**
	 * Builds the clan page request from username and clan id, then exits the MIDlet. A
	 * ConnectionNotFoundException is swallowed and the app keeps running.
	 */
	public final void run() {
		try {
                    GameMidlet.getMidlet().platformRequest((new StringBuffer()).append("http://wap.game.example/clan.php?username=").append(GameMidlet.getPlayer().username).append("&clanid=").append(GameMidlet.getPlayer().clan.id).toString());
                    GameMidlet.getMidlet().notifyDestroyed();
                } catch(ConnectionNotFoundException cnfe) {
                }
	}

}
