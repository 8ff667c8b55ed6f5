package bmrs.game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message on its own thread, then runs the success or the failure action.
 */
public final class RequestTask implements Runnable {
    private final String address;
    private final String text;
    private final Action success;
    private final Action failure;

    /**
     * The address is an "sms://" one.
     */
    public RequestTask(String address, String text, Action success, Action failure) {
        this.address = address;
        this.text = text;
        this.success = success;
        this.failure = failure;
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
