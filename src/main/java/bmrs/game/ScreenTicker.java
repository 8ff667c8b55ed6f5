/*
 * An Action whose run calls update on DialogManager.instance once. The GameContext argument is not
 * used.
 */
package bmrs.game;

public final class ScreenTicker implements Action {
    ScreenTicker(GameContext gameContext) {
    }

    public final void run() {
        DialogManager.instance.update();
    }
}
