/*
 * Action that asks the player to confirm quitting; accepting runs ExitGameAction, which
 * disconnects and ends the midlet.
 */
package game.handler;

public final class ConfirmExitAction
implements Action {
    @Override
    public final void run() {
        Popup.showConfirm("Bạn có muốn thoát không?", new ExitGameAction(this));
    }

    ConfirmExitAction(GameScreen gameScreen) {
    }
}
