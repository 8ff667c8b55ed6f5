/*
 * Shows the room list screen when run; the menu argument is not stored.
 */
package bmrs.game;

public final class SoundAction implements Action {

    SoundAction(MainMenuScreen menu) {
    }

    public final void run() {
        RoomListScreen.show();
    }
}
