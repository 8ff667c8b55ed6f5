/*
 * Action that closes the host through Host.close when it runs.
 */
package game.handler;

public final class CloseListAction
implements Action {
    @Override
    public final void run() {
        Host.close();
    }

    CloseListAction(MenuPanel menuPanel) {
    }
}
