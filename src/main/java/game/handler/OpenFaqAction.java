/*
 * Action that asks the platform to open a web page and then exits the game. If the platform can't
 * handle the request, the stack trace is printed and the game keeps running.
 */
package game.handler;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenFaqAction
implements Action {
    @Override
    public final void run() {
        try {
            GameMidlet.getInstance().platformRequest("http://wap.publisher.example/faqs.php?provider=0");
            MainScreen.cleanup();
            GameMidlet.getInstance().notifyDestroyed();
        }
        catch (ConnectionNotFoundException connectionNotFoundException) {
            connectionNotFoundException.printStackTrace();
        }
    }

    OpenFaqAction(GameScreen gameScreen) {
    }
}
