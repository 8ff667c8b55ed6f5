package bmrs.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import app.ClassRegistry;

/**
 * The connection to the game server. connect(listener) names the listener that gets every packet;
 * connect(host, port) opens socket://host:port on its own thread, which then reads packets and
 * hands each to the listener. Packets sent before the socket is open wait until it is.
 */
public final class ConnectionManager implements Runnable {
    private static ConnectionManager instance;
    /**
     * True from connect until the connection fails or is closed.
     */
    public boolean connected;
    private PacketHandler listener;
    private String address;
    // Counts the connects, so that a failed one knows whether a newer one began.
    private int attempts;
    private StreamConnection socket;
    private DataOutputStream output;
    private final Vector outbox = new Vector();

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
            ClassRegistry.markLoaded(34, 36, 0);
        }
        return instance;
    }

    public final void connect(PacketHandler listener) {
        this.listener = listener;
    }

    public final void connect(String host, int port) {
        address = "socket://" + host + ":" + port;
        attempts++;
        connected = true;
        new Thread(this).start();
    }

    public final void send(Packet packet) {
        synchronized (outbox) {
            if (output == null) {
                if (connected) {
                    outbox.addElement(packet);
                }
                return;
            }
            try {
                packet.write(output);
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
     * address (GameController.fetchServerIp); a connection lost while in use to checkConnection.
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
                    ((Packet) outbox.elementAt(i)).write(output);
                }
                outbox.removeAllElements();
            }
        } catch (IOException e) {
            // Packets keep waiting while a new address is fetched and connected to.
            GameController.fetchServerIp();
            if (attempts == attempt) {
                connected = false;
                close();
            }
            return;
        }
        try {
            while (true) {
                Packet packet = Packet.read(input);
                try {
                    listener.handle(packet);
                } catch (RuntimeException e) {
                    // A packet the program cannot take is dropped; the connection goes on.
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            if (socket == opened) {
                disconnect();
                GameController.checkConnection();
            }
        }
    }

    public static void cleanup() {
        if (instance != null) {
            instance.disconnect();
        }
        instance = null;
    }
}
