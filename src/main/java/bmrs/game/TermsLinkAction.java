/*
 * Asks the platform to open the terms page, then cleans up and ends the midlet.
 */
package bmrs.game;

import javax.microedition.io.ConnectionNotFoundException;

public final class TermsLinkAction implements Action {
	TermsLinkAction(TermsScreen screen) {
	}
	public final void run() {
		try {
			GameMidlet.getInstance().platformRequest("http://publisher.example/dieukhoan.htm");
			MainScreen.cleanup();
			GameMidlet.getInstance().notifyDestroyed();
		}catch(ConnectionNotFoundException cnfe) {}
	}
}
