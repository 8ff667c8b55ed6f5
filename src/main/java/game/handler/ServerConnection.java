package game.handler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The connection to the game server. connect(listener) names the listener that gets every
 * message; connect(host, port) opens socket://host:port on its own thread, which then reads
 * messages and hands each to the listener. Messages sent before the socket is open wait until it
 * is.
 */
public final class ServerConnection implements Runnable {
    public static ServerConnection instance;
    /**
     * True from connect until the connection fails or is closed.
     */
    public boolean connected;
    // Counts the connects, so that a failed one knows whether a newer one began.
    private int attempts;
    private MessageHandler listener;
    private String address;
    private StreamConnection socket;
    private DataOutputStream output;
    private final Vector outbox = new Vector();

    public static ServerConnection instance() {
        if (instance == null) {
            instance = new ServerConnection();
        }
        return instance;
    }

    public final void connect(MessageHandler listener) {
        this.listener = listener;
    }

    public final void connect(String host, int port) {
        address = "socket://" + host + ":" + port;
        attempts++;
        connected = true;
        new Thread(this).start();
    }

    public final void send(Message message) {
        synchronized (outbox) {
            if (output == null) {
                if (connected) {
                    outbox.addElement(message);
                }
                return;
            }
            try {
                message.write(output);
            } catch (IOException e) {
                close();
            }
        }
    }

    public final void disconnect() {
        connected = false;
        close();
    }

    private void close() {
        synchronized (outbox) {
            outbox.removeAllElements();
            output = null;
            // The field is cleared first, so the reading thread knows the close was wanted.
            StreamConnection closing = socket;
            socket = null;
            try {
                if (closing != null) {
                    closing.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Opens the socket and reads until it closes. A socket that does not open leads to a new
     * address (ServerHandler.connectToServer); a connection lost while in use to
     * ServerHandler.handleConnectFailure.
     */
    public final void run() {
        StreamConnection opened;
        DataInputStream input;
        int attempt = attempts;
        try {
            opened = (StreamConnection) Connector.open(address);
            input = opened.openDataInputStream();
            synchronized (outbox) {
                socket = opened;
                output = opened.openDataOutputStream();
                for (int i = 0; i < outbox.size(); i++) {
                    ((Message) outbox.elementAt(i)).write(output);
                }
                outbox.removeAllElements();
            }
        } catch (IOException e) {
            // Messages keep waiting while a new address is fetched and connected to.
            ServerHandler.connectToServer();
            if (attempts == attempt) {
                connected = false;
                close();
            }
            return;
        }
        try {
            while (true) {
                Message message = Message.read(input);
                try {
                    listener.handle(message);
                } catch (RuntimeException e) {
                    // A message the program cannot take is dropped; the connection goes on.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            if (socket == opened) {
                disconnect();
                ServerHandler.handleConnectFailure();
            }
        }
    }
}
