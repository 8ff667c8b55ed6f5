/*
 * Action that clears the popup's current dialog by setting it to null.
 */
package game.handler;

public final class ResetDialogAction
implements Action {
    @Override
    public final void run() {
        Popup.setDialog(null);
    }

    ResetDialogAction() {
    }
}
