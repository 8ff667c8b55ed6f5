package bmrs.game;

/**
 * The terms of use: the dialog points to the page that holds them.
 */
public final class TermsScreen extends Dialog {

    public TermsScreen() {
        super("Điều khoản sử dụng: bạn cần đồng ý với các điều khoản của trò chơi. Chọn Xem để mở trang điều khoản.",
                null, null, null);
        left = new Command2("Xem", new TermsLinkAction(this));
        right = new Command2("Đóng", new TermsDismissAction(this));
    }
}
