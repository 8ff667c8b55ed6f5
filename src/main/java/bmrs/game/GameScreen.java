package bmrs.game;

/**
 * The friend search: a nick typed in the text box is searched when it has 4 characters or more.
 */
public final class GameScreen extends DialogHost {

    public GameScreen() {
        super("Tìm bạn theo nick", null);
        okAction = new SearchFriendAction(this);
        backAction = new CloseAction(this);
        closeAction = new RefreshTask(this);
    }
}
