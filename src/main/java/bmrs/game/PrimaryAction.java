/*
 * Calls DialogManager.closeDialog when run and stores nothing from its constructor argument.
 */
package bmrs.game;

public final class PrimaryAction implements Action {

    PrimaryAction(AvatarsScreen dialog) {
    }

    public final void run() {
        DialogManager.closeDialog();
    }
}
