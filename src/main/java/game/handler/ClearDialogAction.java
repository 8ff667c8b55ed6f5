/*
 * Action that clears the popup's current dialog by setting it to null.
 */
package game.handler;

public final class ClearDialogAction
implements Action {
    @Override
    public final void run() {
        Popup.setDialog(null);
    }

    ClearDialogAction() {
    }
}
