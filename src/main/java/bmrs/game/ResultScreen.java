package bmrs.game;

/**
 * Invites a friend by SMS to the table the player is at, and reports whether the message went.
 */
public final class ResultScreen {
    private static ResultScreen instance;

    public static ResultScreen getInstance() {
        if (instance == null) {
            instance = new ResultScreen();
        }
        return instance;
    }

    /**
     * Sends the invitation to the phone number.
     */
    public final void send(String phoneNumber) {
        DialogManager.showWaiting("Đang gửi tin nhắn..");
        GameMidlet.runInBackground("Moi ban vao choi cung " + GameMidlet.getPlayer().getName() + " tai phong "
                + CardGameUtil.getRoomId() + " ban " + CardGameUtil.getBoardId(), "sms://" + phoneNumber,
                new SuccessNotice(this), new SendFailNotice(this));
    }
}
