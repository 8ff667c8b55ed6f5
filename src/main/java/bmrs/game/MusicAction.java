/*
 * Delegates to run on the shared DialogManager instance each time it runs.
 */
package bmrs.game;

public final class MusicAction implements Action {

    MusicAction(RoomListScreen screen) {
    }

    public final void run() {
        DialogManager.getInstance().run();
    }
}
