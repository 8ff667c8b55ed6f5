/*
 * Stand-in for an SMS connection in MicroEmulator, which has none: its Connector looks up
 * org.microemu.cldc.<scheme>.Connection for "sms://..." addresses. Instead of sending, each text
 * message is appended to a log file as one line "<address>\t<text>": the file named by the
 * system property sms.log, target/sms.log by default. With -Dsms.fail=true every send fails.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {
    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public void send(Message message) throws IOException {
        if (address == null) {
            throw new IOException("connection closed");
        }
        if ("true".equals(System.getProperty("sms.fail"))) {
            throw new IOException("sending failed (sms.fail)");
        }
        String text = ((TextMessage) message).getPayloadText();
        String to = message.getAddress() != null ? message.getAddress() : address;
        java.io.File file = new java.io.File(System.getProperty("sms.log", "target/sms.log"));
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        synchronized (Connection.class) {
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            out.write(to + "\t" + text + "\n");
            out.close();
        }
    }

    public void close() {
        address = null;
    }

    /** A text message. */
    static class Text implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
