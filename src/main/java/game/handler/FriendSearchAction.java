/*
 * Action that checks the friend-search input. With at least four characters, it shows a waiting
 * popup and asks the controller to find that name. Shorter input only shows a message and sends
 * nothing.
 */
package game.handler;

public final class FriendSearchAction
implements Action {
    @Override
    public final void run() {
        if (Popup.getInputPanel().field.getString().length() < 4) {
            Popup.showMessage("Bạn phải nhập ít nhất 4 ký tự");
            return;
        }
        Popup.showWaiting("Đang tìm người bạn này...");
        Controller.getInstance().findFriend(Popup.getInputPanel().field.getString());
    }

    FriendSearchAction(InputPanel inputPanel) {
    }
}
