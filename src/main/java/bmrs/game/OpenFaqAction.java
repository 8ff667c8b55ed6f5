/*
 * Action that asks the platform to open the provider's FAQ web page and then cleans up and
 * destroys the MIDlet.
 */
package bmrs.game;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenFaqAction implements Action {

    OpenFaqAction(LoginHost host) {
    }

    @Override
	public final void run() {
		// If platformRequest throws ConnectionNotFoundException, cleanup and notifyDestroyed are
		// skipped, the stack trace is printed and the game keeps running.
		try {
			GameMidlet.getInstance().platformRequest(
					"http://wap.gameportal.example/faqs.php?provider=0");
			MainScreen.cleanup();
			GameMidlet.getInstance().notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
