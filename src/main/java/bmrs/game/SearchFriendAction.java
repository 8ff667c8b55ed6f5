/*
 * Action that checks the text in the shared DialogHost text field and starts a friend search
 * through GameClient.
 */
package bmrs.game;

public final class SearchFriendAction implements Action {

    SearchFriendAction(GameScreen screen) {
    }

    @Override
	public final void run() {
		// Searches need at least 4 characters: "abc" only shows a message, while "abcd" shows a
		// waiting dialog and sends that string.
		if (DialogHost.textField.getString().length() < 4) {
			DialogManager.showMessage("Bạn phải nhập ít nhất 4 ký tự");
		} else {
			DialogManager.showWaiting("Đang tìm người bạn này...");
			GameClient.getInstance().searchFriend(DialogHost.textField.getString());
		}
	}
}
