/*
 * Action that closes the open dialog; its GameScreen argument isn't kept.
 */
package bmrs.game;

public final class RefreshTask implements Action {

    RefreshTask(GameScreen gameScreen) {
    }

    public final void run() {
        DialogManager.closeDialog();
    }
}
