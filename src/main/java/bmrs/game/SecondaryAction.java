/*
 * Closes the dialog via DialogManager's static closeDialog; the constructor keeps no reference.
 */
package bmrs.game;

public final class SecondaryAction implements Action {

    SecondaryAction(AvatarsScreen dialog) {
    }

    public final void run() {
        DialogManager.closeDialog();
    }
}
