/*
 * Action that shuts the game down in order: it disconnects from the server, clears the main screen
 * state, then tells the platform the midlet is destroyed.
 */
package game.handler;

public final class ExitGameAction
implements Action {
    @Override
    public final void run() {
        ServerConnection.instance().disconnect();
        MainScreen.cleanup();
        GameMidlet.getInstance().notifyDestroyed();
    }

    ExitGameAction(ConfirmExitAction confirmExitAction) {
    }
}
