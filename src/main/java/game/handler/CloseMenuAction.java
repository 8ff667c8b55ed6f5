/*
 * Action that hides the current popup when it runs.
 */
package game.handler;

public final class CloseMenuAction
implements Action {
    @Override
    public final void run() {
        Popup.hide();
    }

    CloseMenuAction(InputPanel inputPanel) {
    }
}
