package game.handler;

import javax.microedition.lcdui.TextField;

/**
 * The friend search: a nick typed in the text box is searched when it has 4 characters or more.
 */
public final class InputPanel extends DialogHost {
    /**
     * The text field of the search, the one every text box shares.
     */
    public final TextField field = textField;

    public InputPanel() {
        super("Tìm bạn theo nick", null);
        okAction = new FriendSearchAction(this);
        backAction = new CloseMenuAction(this);
        closeAction = backAction;
    }
}
