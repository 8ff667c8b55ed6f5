/*
 * Calls DialogManager.closeDialog when run; the Model passed in is not kept.
 */
package bmrs.game;

public final class TertiaryAction implements Action {

    TertiaryAction(Model dialog) {
    }

    public final void run() {
        DialogManager.closeDialog();
    }
}
