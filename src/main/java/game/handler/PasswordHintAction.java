/*
 * Action that shows a fixed message telling the player to recover the password with the registered
 * phone number.
 */
package game.handler;

public final class PasswordHintAction
implements Action {
    @Override
    public final void run() {
        Popup.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
    }

    PasswordHintAction(GameScreen gameScreen) {
    }
}
