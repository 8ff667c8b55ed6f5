/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package registry serves: only the
 * members that a MIDlet sending a text SMS calls.
 */
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {
    String getPayloadText();

    void setPayloadText(String text);
}
