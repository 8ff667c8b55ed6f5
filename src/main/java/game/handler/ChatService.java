package game.handler;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends text messages by SMS. The shared instance invites a friend to the table and reports
 * whether the message went; each message goes on its own thread as a ChatService of its own,
 * which runs the success or the failure action when it is done.
 */
public final class ChatService implements Runnable {
    private static ChatService instance;
    private String text;
    private String address;
    private Action success;
    private Action failure;

    public static ChatService getInstance() {
        if (instance == null) {
            instance = new ChatService(null, null, null, null);
        }
        return instance;
    }

    /**
     * A message to send; the address is an "sms://" one.
     */
    ChatService(String text, String address, Action success, Action failure) {
        this.text = text;
        this.address = address;
        this.success = success;
        this.failure = failure;
    }

    /**
     * Invites the friend whose phone number the text box holds to the table the player is at.
     */
    public final void send(DialogHost box) {
        Popup.showWaiting("Đang gửi tin nhắn..");
        GameMidlet.sendSms("Moi ban vao choi cung " + GameMidlet.getPlayer().getName() + " tai phong "
                + GameRoom.getRoomId() + " ban " + GameRoom.getBoardId(), "sms://" + DialogHost.textField.getString(),
                new SuccessToastAction(this), new SendFailedToastAction(this));
    }

    public final void run() {
        try {
            MessageConnection connection = (MessageConnection) Connector.open(address);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            connection.close();
        } catch (Exception e) {
            failure.run();
            return;
        }
        success.run();
    }
}
