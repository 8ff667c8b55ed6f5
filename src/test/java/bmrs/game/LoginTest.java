/*
 * Covers start-up, the server address, logging in, leaving and the web pages. Holds the helpers
 * the other test classes share to launch the MIDlet in the emulator with a stored address and a
 * scenario, press keys, pick a command by its label, log in and read the active dialog's text.
 * LOGIN is the login exchange that every logged-in test builds on. The last test checks the packet
 * frame on its own, without the emulator.
 */
package bmrs.game;

import static app.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.Emulator;

/**
 * Program A: start, server address, log in, leave, web pages.
 */
public class LoginTest {
    /**
     * The address line is what the client receives when the stored address fails. Then come
     * replies for login request 5, the welcome text after request 84, and the reply to 41.
     */
    static final String LOGIN = "address 127.0.0.1:19623\non 5\n5 i:1 u:Tuan i:10000 i:50 s:3 i:20\n"
            + "on 84\n8 u:\"Chào mừng\"\non 41\n41 i:10000 u:\"\"\n";

    /**
     * stored is the saved server address, or null for none. Waiting for the splash ensures the
     * MIDlet is up before any key or screen call.
     */
    static void start(String stored, String scenario) throws Exception {
        Emulator.start("bmrs.game.GameMidlet", 0, stored, scenario);
        waitFor("the splash", () -> DialogManager.getCurrentScreen() instanceof SplashScreen);
    }

    /**
     * Negative values pass through as raw key codes, such as the -6 and -7 the tests use. Game
     * actions such as Canvas.FIRE are first turned into the key code that the main screen maps to
     * them.
     */
    static void key(int gameAction) {
        DialogManager.getInstance().keyPressed(gameAction < 0 ? gameAction : MainScreen.getInstance().getKeyCode(gameAction));
    }

    /**
     * Opens the current screen's commands, unless a menu is open, and picks the one with the label.
     */
    static void choose(String label) {
        // A dialog with items is an open menu. In any other case, -6 opens the screen's commands
        // first.
        if (DialogManager.getActiveDialog() == null || DialogManager.getActiveDialog().items == null) {
            key(-6);
        }
        java.util.Vector items = DialogManager.getActiveDialog().items;
        int i = 0;
        // A label missing from the menu runs past the end, and elementAt throws, failing the test.
        while (!((Command2) items.elementAt(i)).label.equals(label)) {
            i++;
        }
        // Assumes the highlight starts on the first entry: one DOWN per index, then FIRE.
        for (int k = 0; k < i; k++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
    }

    static void logIn(String stored, String scenario) throws Exception {
        start(stored, scenario);
        DialogManager.getLoginScreen().show();
        DialogManager.getLoginScreen().usernameField.setString("Tuan");
        choose("Kết nối");
    }

    /**
     * True while a thread runs the method (class.method) of the MIDlet.
     */
    public static boolean ticking(String method) {
        // Matches "class.method" against each thread's frames as StackTraceElement prints them, so
        // GameContext.run finds the fully qualified frame.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> java.util.Arrays.toString(t.getStackTrace()).contains(method));
    }

    static String message() {
        Dialog dialog = DialogManager.getActiveDialog();
        // Returns an empty string when no dialog is up, so startsWith checks never need a null
        // test.
        return dialog == null ? "" : String.join(" ", dialog.lines);
    }

    @Test
    public void startShowsTheSplashThenTheLoginScreen() throws Exception {
        start(null, null);
        waitFor("the login screen", () -> DialogManager.getCurrentScreen() == DialogManager.getLoginScreen());
        String labels = "";
        for (int i = 0; i < DialogManager.getLoginScreen().commands.size(); i++) {
            labels += ((Command2) DialogManager.getLoginScreen().commands.elementAt(i)).label + ",";
        }
        assertEquals("Kết nối,Quên mật khẩu,Hỏi đáp,Điều khoản,Thoát,", labels);
    }

    @Test
    public void storedAddressOverridesTheBuiltInOneUnlessItLacksAColon() throws Exception {
        // A stored address needs a host, a colon and a numeric port. Without a colon, or with a
        // non-numeric port, the built-in host and port are used.
        start("10.1.2.3:4567", null);
        assertEquals("10.1.2.3", GameMidlet.getHost());
        assertEquals(4567, GameMidlet.getPort());
        start("10.1.2.3", null);
        assertEquals("203.0.113.10", GameMidlet.getHost());
        assertEquals(19123, GameMidlet.getPort());
        start("10.1.2.3:x", null);
        assertEquals("203.0.113.10", GameMidlet.getHost());
    }

    @Test
    public void failedConnectionFetchesStoresAndUsesANewAddress() throws Exception {
        // Port 19699 has no server, so the client obtains the scenario's address, stores it and
        // connects there.
        logIn("127.0.0.1:19699", LOGIN);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        assertEquals("127.0.0.1:19623", new String(GameUtils.loadBytes("0vtTLIP".substring(1))));
        assertEquals(19623, GameMidlet.getPort());
    }

    @Test
    public void noServerSaysSoAndStaysAtLogin() throws Exception {
        logIn("127.0.0.1:19699", null);
        waitFor("the failure", () -> message().startsWith("Kết nối thất bại"));
        assertTrue(DialogManager.getCurrentScreen() == DialogManager.getLoginScreen());
        // Here the obtained address lacks a port, so the retry fails as well.
        logIn("127.0.0.1:19699", "address 127.0.0.1\n");
        waitFor("the failure of an address without a port", () -> message().startsWith("Kết nối thất bại"));
    }

    @Test
    public void loginSendsSessionAndRequest5ThenSavesTheNameSends84AndShowsTheMenu() throws Exception {
        logIn("127.0.0.1:19623", LOGIN);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        waitFor("request 84", () -> Emulator.server.received().contains(new Integer(84)));
        // The client's packet types up to the menu are exactly 2, 5 and 84, in that order.
        assertEquals("[2, 5, 84]", Emulator.server.received().toString());
        assertEquals("Tuan", GameUtils.loadString("user"));
        assertEquals("Tuan", GameMidlet.getPlayer().username);
        choose("Nạp tiền (SMS)");
        choose("Đăng ký Game ID (SMS)");
        waitFor("requests 1 and 3", () -> Emulator.server.received().contains(new Integer(3)));
        assertTrue(Emulator.server.received().contains(new Integer(1)));
    }

    @Test
    public void forgotPasswordGivesTheHint() throws Exception {
        start(null, null);
        DialogManager.getLoginScreen().show();
        choose("Quên mật khẩu");
        assertTrue(message().startsWith("Bạn phải dùng số điện thoại"));
    }

    @Test
    public void exitAsksFirstAndTheMenuExitDisconnects() throws Exception {
        start(null, null);
        DialogManager.getLoginScreen().show();
        // -7 on the login screen asks whether to quit, and a second -7 closes the question. In the
        // main menu, -7 followed by -6 disconnects, drops the player and lets the tick loop end.
        key(-7);
        assertEquals("Bạn có muốn thoát không?", message());
        key(-7);
        assertNull(DialogManager.getActiveDialog());
        logIn("127.0.0.1:19623", LOGIN);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        assertTrue(ticking("GameContext.run"));
        key(-7);
        key(-6);
        assertTrue(!ConnectionManager.getInstance().connected);
        assertNull(GameMidlet.getPlayer());
        waitFor("the tick loop ends", () -> !ticking("GameContext.run"));
    }

    @Test
    public void leavingTheTableAndCancellingSendTheirRequests() throws Exception {
        logIn("127.0.0.1:19623", LOGIN);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        new ExitRoomAction().run();
        new CancelAction(null).run();
        waitFor("requests 41 and 75", () -> Emulator.server.received().contains(new Integer(75)));
        assertTrue(Emulator.server.received().contains(new Integer(41)));
    }

    @Test
    public void faqAndTermsOpenTheirPagesThenTheMidletEnds() throws Exception {
        start(null, null);
        DialogManager.getLoginScreen().show();
        // The terms page asks first, and -6 confirms. Opening it ends the MIDlet, so a fresh start
        // is needed before the FAQ, which opens without a question.
        choose("Điều khoản");
        key(-6);
        waitFor("the terms", () -> Emulator.messages.toString().contains("dieukhoan.htm"));
        waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
        start(null, null);
        DialogManager.getLoginScreen().show();
        choose("Hỏi đáp");
        waitFor("the FAQ", () -> Emulator.messages.toString().contains("faqs.php"));
    }

    @Test
    public void packetFramesTypeLengthAndBody() throws Exception {
        // Trace: type 53 as one byte, then a four-byte length of 5, then the body. The 5 is 1 byte
        // from writeByte plus writeUTF's 2-byte length and 2 characters. read parses the same
        // frame back.
        Packet packet = new Packet(53);
        packet.writer().writeByte(1);
        packet.writer().writeUTF("ab");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        packet.write(new DataOutputStream(bytes));
        assertEquals("[53, 0, 0, 0, 5, 1, 0, 2, 97, 98]", java.util.Arrays.toString(bytes.toByteArray()));
        Packet read = Packet.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(53, read.type);
        assertEquals(1, read.getReader().readByte());
        assertEquals("ab", read.getReader().readUTF());
    }
}
