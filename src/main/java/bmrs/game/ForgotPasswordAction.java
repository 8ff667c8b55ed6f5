/*
 * Action that only shows a message saying a password can be recovered through the phone number the
 * account was registered with.
 */
package bmrs.game;

public final class ForgotPasswordAction implements Action {

    ForgotPasswordAction(LoginHost host) {
    }

    @Override
	public final void run() {
		DialogManager.showMessage("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.");
	}
}
