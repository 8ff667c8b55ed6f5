package game.handler;

public final class RegisterFailAction
	implements Action {

	RegisterFailAction(ServerHandler handler) {
	}

	/**
	 * Only shows a fixed message; the handler argument is not kept.
	 */
	public final void run() {
		Popup.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
	}
}
