/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package registry serves: only the
 * members that a MIDlet sending a text SMS calls.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

/**
 * The connection that Connector.open("sms://number") returns: it makes messages and sends them.
 */
public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";
    String BINARY_MESSAGE = "binary";

    /** A new message of this type, addressed to the connection's address. */
    Message newMessage(String type);

    /** A new message of this type, addressed to the given address. */
    Message newMessage(String type, String address);

    void send(Message message) throws IOException, InterruptedIOException;
}
