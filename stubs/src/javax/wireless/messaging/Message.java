/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package registry serves: only the
 * members that a MIDlet sending a text SMS calls.
 */
package javax.wireless.messaging;

/**
 * A message with the address it goes to, such as "sms://+84123456789".
 */
public interface Message {
    String getAddress();

    void setAddress(String address);
}
