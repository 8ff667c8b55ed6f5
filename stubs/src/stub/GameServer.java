/*
 * Stand-in for the game server and for the web address that tells the client where that server
 * is. It answers requests with what a scenario file says, and logs every packet it receives and
 * sends. It does not deal cards or judge moves.
 *
 * Run: java -cp target/classes:<deps> stub.GameServer <scenario> [port] [http-port] [log-file]
 * (defaults 19123, 19180, target/server.log). Both listen on 127.0.0.1 only. Lines typed on the
 * standard input are actions (packet lines, "wait", "close") run at once for every client.
 *
 * Frames, both ways: [type: 1 byte][length: 4-byte big-endian int][body]. The lobby types and
 * bodies are those of the comment in bmrs.game.LobbyScreen2.
 *
 * Scenario file (UTF-8), one item per line, "#" starts a comment outside quotes:
 *   address 127.0.0.1:19123   body of the HTTP answer to any GET (no such line: 404)
 *   on 5                      a rule: the action lines below it, up to the next "on", run in
 *                             order when request 5 arrives (a rule with a wait runs on a
 *                             thread of its own, so that other requests are answered meanwhile)
 *   5 i:1 u:"Tuấn" s:3        action: send packet type 5 with these fields
 *   wait 500                  action: pause 500 ms
 *   close                     action: close this client's connection
 * Several "on" rules for one type take turns: the first request of that type runs the first
 * rule, the next one the next rule, and the last rule repeats (counted over all clients).
 * Fields: b:byte s:short i:int l:long z:true|false u:"UTF text" (\" \\ \n inside; a word needs
 * no quotes) x:0a0b (raw hex bytes) img:path (int length then the file's bytes; the path is
 * relative to the scenario file). Numbers may be negative or 0x hex.
 */
package stub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

public class GameServer implements Runnable {
    private static final String CLOSE = "close";

    private final Hashtable rules = new Hashtable();   // Integer type -> Vector of action lists
    private final Hashtable turns = new Hashtable();   // Integer type -> Integer times seen
    private final Vector clients = new Vector();
    private final Vector received = new Vector();
    private final Vector lines = new Vector();
    private String address;
    private ServerSocket game;
    private ServerSocket http;
    private PrintStream log;
    private File base;
    private Thread accepting;
    private Thread answering;

    /** Loads a scenario given as text; img: paths are relative to baseDir. */
    public GameServer(String scenario, File baseDir) throws IOException {
        base = baseDir;
        String[] text = scenario.split("\r?\n");
        Vector actions = null;
        for (int n = 0; n < text.length; n++) {
            Vector words = words(text[n]);
            if (words.isEmpty()) {
                continue;
            }
            String first = (String) words.elementAt(0);
            try {
                if (first.equals("address")) {
                    address = (String) words.elementAt(1);
                } else if (first.equals("on")) {
                    Integer type = Integer.valueOf((String) words.elementAt(1));
                    if (rules.get(type) == null) {
                        rules.put(type, new Vector());
                    }
                    actions = new Vector();
                    ((Vector) rules.get(type)).addElement(actions);
                } else if (actions == null) {
                    throw new IOException("action before any \"on\"");
                } else {
                    actions.addElement(action(words));
                }
            } catch (Exception e) {
                throw new IOException("scenario line " + (n + 1) + ": " + text[n] + ": " + e.getMessage());
            }
        }
    }

    /** Opens both ports on 127.0.0.1 (0 picks a free port) and starts accepting clients. */
    public void start(int port, int httpPort, String logFile) throws IOException {
        if (logFile != null) {
            File file = new File(logFile);
            if (file.getAbsoluteFile().getParentFile() != null) {
                file.getAbsoluteFile().getParentFile().mkdirs();
            }
            log = new PrintStream(new FileOutputStream(file, false), true, "UTF-8");
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        game = listen(port, loopback);
        http = listen(httpPort, loopback);
        accepting = new Thread(this);
        accepting.start();
        answering = new Thread(new Task(this, http, null, null));
        answering.start();
        log("listening on 127.0.0.1:" + port() + ", http on 127.0.0.1:" + httpPort());
    }

    // A port that a stopped server just left can be taken again at once.
    private static ServerSocket listen(int port, InetAddress loopback) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(loopback, port), 50);
        return socket;
    }

    public void stop() {
        try {
            game.close();
            http.close();
            // A port is free again only once the thread that waited on it has left accept.
            accepting.join(2000);
            answering.join(2000);
        } catch (Exception e) {
            // already closed
        }
        for (int i = clients.size() - 1; i >= 0; i--) {
            closeClient((Socket) clients.elementAt(i));
        }
        log("stopped");
    }

    public int port() {
        return game.getLocalPort();
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    /** The types of the packets received so far, as Integers, in order. */
    public Vector received() {
        synchronized (received) {
            return (Vector) received.clone();
        }
    }

    /** Every log line so far. */
    public Vector lines() {
        synchronized (lines) {
            return (Vector) lines.clone();
        }
    }

    /** Waits until a packet of this type has been received; false when the time is up. */
    public boolean waitFor(int type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (received) {
            while (!received.contains(Integer.valueOf(type))) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
        }
        return true;
    }

    /** Runs scenario action lines (packets, wait, close) for every connected client. */
    public void push(String actionLines) throws IOException {
        Vector actions = new Vector();
        String[] text = actionLines.split("\r?\n");
        for (int n = 0; n < text.length; n++) {
            Vector words = words(text[n]);
            if (!words.isEmpty()) {
                actions.addElement(action(words));
            }
        }
        for (int i = clients.size() - 1; i >= 0; i--) {
            new Thread(new Task(this, null, (Socket) clients.elementAt(i), actions)).start();
        }
    }

    /** Accepts game clients; each one is read on its own thread. */
    public void run() {
        try {
            while (true) {
                Socket socket = game.accept();
                clients.addElement(socket);
                log("client connected " + socket.getRemoteSocketAddress());
                new Thread(new Task(this, null, socket, null)).start();
            }
        } catch (IOException e) {
            // server stopped
        }
    }

    /** Reads one client's packets and starts the rule for each. */
    void readClient(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int type = in.read();
                if (type < 0) {
                    break;
                }
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                log("<- " + describe(type, body));
                Integer key = Integer.valueOf(type);
                synchronized (received) {
                    received.addElement(key);
                    received.notifyAll();
                }
                Vector choices = (Vector) rules.get(key);
                if (choices != null) {
                    int turn;
                    synchronized (turns) {
                        Integer seen = (Integer) turns.get(key);
                        turn = seen == null ? 0 : seen.intValue();
                        turns.put(key, Integer.valueOf(turn + 1));
                    }
                    Vector actions = (Vector) choices.elementAt(Math.min(turn, choices.size() - 1));
                    if (hasWait(actions)) {
                        new Thread(new Task(this, null, socket, actions)).start();
                    } else {
                        play(socket, actions);
                    }
                }
            }
        } catch (IOException e) {
            // connection dropped
        }
        closeClient(socket);
    }

    private static boolean hasWait(Vector actions) {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof Integer) {
                return true;
            }
        }
        return false;
    }

    /** Runs a list of actions for one client. */
    void play(Socket socket, Vector actions) {
        try {
            for (int i = 0; i < actions.size(); i++) {
                Object action = actions.elementAt(i);
                if (action instanceof Integer) {
                    Thread.sleep(((Integer) action).intValue());
                } else if (action == CLOSE) {
                    closeClient(socket);
                    return;
                } else {
                    byte[] packet = (byte[]) action;
                    int type = packet[0] & 0xff;
                    byte[] body = new byte[packet.length - 1];
                    System.arraycopy(packet, 1, body, 0, body.length);
                    OutputStream out = socket.getOutputStream();
                    log("-> " + describe(type, body));
                    synchronized (socket) {
                        DataOutputStream data = new DataOutputStream(out);
                        data.writeByte(type);
                        data.writeInt(body.length);
                        data.write(body);
                        data.flush();
                    }
                }
            }
        } catch (Exception e) {
            log("send failed: " + e);
        }
    }

    /** Answers one HTTP request with the scenario's address. */
    void answerHttp(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String request = in.readLine();
            for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
                // headers are not needed
            }
            log("http " + request);
            byte[] body = (address == null ? "not found" : address).getBytes("UTF-8");
            String head = (address == null ? "HTTP/1.0 404 Not Found" : "HTTP/1.0 200 OK")
                    + "\r\nContent-Type: text/plain\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes("ISO-8859-1"));
            out.write(body);
            out.flush();
            socket.close();
        } catch (IOException e) {
            log("http failed: " + e);
        }
    }

    private void closeClient(Socket socket) {
        if (clients.removeElement(socket)) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            log("client closed " + socket.getRemoteSocketAddress());
        }
    }

    private void log(String line) {
        synchronized (lines) {
            lines.addElement(line);
            System.out.println(line);
            if (log != null) {
                log.println(line);
            }
        }
    }

    /** One action: an Integer pause, CLOSE, or a packet as its type byte followed by its body. */
    private Object action(Vector words) throws IOException {
        String first = (String) words.elementAt(0);
        if (first.equals("wait")) {
            return Integer.valueOf((String) words.elementAt(1));
        }
        if (first.equals(CLOSE)) {
            return CLOSE;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(Integer.decode(first).intValue());
        for (int i = 1; i < words.size(); i++) {
            String field = (String) words.elementAt(i);
            int colon = field.indexOf(':');
            if (colon < 0) {
                throw new IOException("field without a kind: " + field);
            }
            String kind = field.substring(0, colon);
            String value = field.substring(colon + 1);
            if (kind.equals("b")) {
                out.writeByte(Integer.decode(value).intValue());
            } else if (kind.equals("s")) {
                out.writeShort(Integer.decode(value).intValue());
            } else if (kind.equals("i")) {
                out.writeInt(Integer.decode(value).intValue());
            } else if (kind.equals("l")) {
                out.writeLong(Long.decode(value).longValue());
            } else if (kind.equals("z")) {
                out.writeBoolean(value.equals("true"));
            } else if (kind.equals("u")) {
                out.writeUTF(value);
            } else if (kind.equals("x")) {
                for (int k = 0; k + 1 < value.length(); k += 2) {
                    out.writeByte(Integer.parseInt(value.substring(k, k + 2), 16));
                }
            } else if (kind.equals("img")) {
                File file = new File(value);
                byte[] data = Files.readAllBytes((file.isAbsolute() ? file : new File(base, value)).toPath());
                out.writeInt(data.length);
                out.write(data);
            } else {
                throw new IOException("unknown field kind: " + field);
            }
        }
        return bytes.toByteArray();
    }

    /** Splits a line into words; quotes keep spaces and drop out, "#" outside quotes ends it. */
    private static Vector words(String line) {
        Vector words = new Vector();
        StringBuffer word = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"') {
                    quoted = false;
                } else if (c == '\\' && i + 1 < line.length()) {
                    char next = line.charAt(++i);
                    word.append(next == 'n' ? '\n' : next);
                } else {
                    word.append(c);
                }
            } else if (c == '#') {
                break;
            } else if (c == ' ' || c == '\t') {
                if (word != null) {
                    words.addElement(word.toString());
                    word = null;
                }
            } else {
                if (word == null) {
                    word = new StringBuffer();
                }
                if (c == '"') {
                    quoted = true;
                } else {
                    word.append(c);
                }
            }
        }
        if (word != null) {
            words.addElement(word.toString());
        }
        return words;
    }

    /** "5 len=6 [00 04 54 75 61 6e] "Tuan"": the type, the body in hex, the texts found in it. */
    static String describe(int type, byte[] body) {
        StringBuffer line = new StringBuffer(type + " len=" + body.length);
        if (body.length == 0) {
            return line.toString();
        }
        line.append(" [");
        for (int i = 0; i < body.length && i < 64; i++) {
            line.append(i == 0 ? "" : " ").append(Integer.toHexString((body[i] & 0xff) | 0x100).substring(1));
        }
        line.append(body.length > 64 ? " ...]" : "]");
        for (int i = 0; i + 2 < body.length; ) {
            int n = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
            String text = n > 0 && i + 2 + n <= body.length ? text(body, i + 2, n) : null;
            if (text == null) {
                i++;
            } else {
                line.append(" \"").append(text).append('"');
                i += 2 + n;
            }
        }
        return line.toString();
    }

    /** The UTF text at this place, or null when it is not printable text. */
    private static String text(byte[] body, int offset, int length) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(length);
            out.write(body, offset, length);
            String text = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readUTF();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isISOControl(text.charAt(i)) && text.charAt(i) != '\n') {
                    return null;
                }
            }
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: stub.GameServer <scenario> [port] [http-port] [log-file]");
            System.exit(2);
        }
        File file = new File(args[0]);
        GameServer server = new GameServer(new String(Files.readAllBytes(file.toPath()), "UTF-8"),
                file.getAbsoluteFile().getParentFile());
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 19123,
                args.length > 2 ? Integer.parseInt(args[2]) : 19180,
                args.length > 3 ? args[3] : "target/server.log");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                server.push(line);
            } catch (Exception e) {
                System.out.println("bad line: " + e.getMessage());
            }
        }
    }

    /** A thread's work: accept HTTP requests, read a client, or play actions to a client. */
    static class Task implements Runnable {
        private final GameServer server;
        private final ServerSocket http;
        private final Socket socket;
        private final Vector actions;

        Task(GameServer server, ServerSocket http, Socket socket, Vector actions) {
            this.server = server;
            this.http = http;
            this.socket = socket;
            this.actions = actions;
        }

        public void run() {
            if (actions != null) {
                server.play(socket, actions);
            } else if (socket != null) {
                server.readClient(socket);
            } else {
                try {
                    while (true) {
                        server.answerHttp(http.accept());
                    }
                } catch (IOException e) {
                    // server stopped
                }
            }
        }
    }
}
