/*
 * Action that hides the current popup when it runs.
 */
package game.handler;

public final class DismissDialogAction
implements Action {
    @Override
    public final void run() {
        Popup.hide();
    }

    DismissDialogAction(DialogHost dialogHost) {
    }
}
