/*
 * Action that hides the current popup when it runs.
 */
package game.handler;

public final class CloseWindowAction
implements Action {
    @Override
    public final void run() {
        Popup.hide();
    }

    CloseWindowAction(ParentPanel parentPanel) {
    }
}
