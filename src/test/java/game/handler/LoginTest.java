/*
 * Tests the client's start, the choice of server address, login, leaving, web pages, and the
 * framing of a `Message`. `start` launches the MIDlet in the emulator with a stored address and a
 * scenario and waits for the splash. `logIn` adds the login screen and its connect command on top
 * of that. `key` and `choose` drive the UI the way a phone's keys would, and `message` reads the
 * text of the current popup; the other test classes build on all of these.
 */
package game.handler;

import static app.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.Emulator;

/**
 * Program B: start, server address, log in, leave, web pages.
 */
public class LoginTest {
    /**
     * The server address, the login answer for player Tuan with 10000 money, a welcome notice once
     * request 84 arrives, and an answer to request 41.
     */
    static final String LOGIN = "address 127.0.0.1:19623\non 5\n5 i:1 u:Tuan i:10000 i:50 s:3 i:20\n"
            + "on 84\n8 u:\"Chào mừng\"\non 41\n41 i:10000 u:\"\"\n";

    static void start(String stored, String scenario) throws Exception {
        Emulator.start("game.handler.GameMidlet", 1, stored, scenario);
        waitFor("the splash", () -> Popup.getState() instanceof IntroScreen);
    }

    static void key(int gameAction) {
        // Negative codes such as the -6 and -7 soft keys go in as raw key codes; game actions are
        // mapped to the canvas's key code first.
        MainScreen.getInstance().keyPressed(gameAction < 0 ? gameAction : MainScreen.getInstance().getKeyCode(gameAction));
    }

    /**
     * Opens the current screen's commands and picks the one with the label.
     */
    static void choose(String label) {
        // -6 opens the commands. The scan below throws once it runs off the list, if no item has
        // the label.
        key(-6);
        java.util.Vector items = Popup.getCurrentDialog().items;
        int i = 0;
        while (!((MenuItem) items.elementAt(i)).label.equals(label)) {
            i++;
        }
        // Assumes the menu opens on its first item, so i DOWN presses reach item i.
        for (int k = 0; k < i; k++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
    }

    static void logIn(String stored, String scenario) throws Exception {
        start(stored, scenario);
        Popup.getLoginScreen().show();
        Popup.getLoginScreen().usernameField.setString("Tuan");
        choose("Kết nối");
    }

    static void waitForMenu() throws InterruptedException {
        waitFor("the main menu", () -> Popup.getState() == Popup.getMainMenu());
    }

    static String message() {
        Popup popup = Popup.getCurrentDialog();
        // Joins the current popup's texts with spaces; "" when no popup is up, so `startsWith`
        // checks simply fail.
        return popup == null ? "" : String.join(" ", popup.texts);
    }

    @Test
    public void startShowsTheSplashThenTheLoginScreen() throws Exception {
        start(null, null);
        waitFor("the login screen", () -> Popup.getState() == Popup.getLoginScreen());
        String labels = "";
        for (int i = 0; i < Popup.getLoginScreen().commands.size(); i++) {
            labels += ((MenuItem) Popup.getLoginScreen().commands.elementAt(i)).label + ",";
        }
        assertEquals("Kết nối,Quên mật khẩu,Hỏi đáp,Thoát,", labels);
    }

    @Test
    public void storedAddressOverridesTheBuiltInOneUnlessItLacksAColon() throws Exception {
        start("10.1.2.3:4567", null);
        assertEquals("10.1.2.3", GameMidlet.getHost());
        assertEquals(4567, GameMidlet.getPort());
        start("10.1.2.3", null);
        // A stored value with no colon is ignored, and the built-in host and port stay in use.
        assertEquals("203.0.113.10", GameMidlet.getHost());
        assertEquals(19123, GameMidlet.getPort());
    }

    @Test
    public void failedConnectionFetchesStoresAndUsesANewAddress() throws Exception {
        logIn("127.0.0.1:19699", LOGIN);
        waitForMenu();
        // The stored port 19699 fails, and the client then saves and uses the address given by the
        // scenario.
        assertEquals("127.0.0.1:19623", ServerHandler.getSavedIp());
        assertEquals(19623, GameMidlet.getPort());
    }

    @Test
    public void noServerSaysSoAndStaysAtLogin() throws Exception {
        logIn("127.0.0.1:19699", null);
        waitFor("the failure", () -> message().startsWith("Kết nối thất bại"));
        assertTrue(Popup.getState() == Popup.getLoginScreen());
    }

    @Test
    public void loginSendsSessionAndRequest5ThenSavesTheNameSends84AndShowsTheMenu() throws Exception {
        logIn("127.0.0.1:19623", LOGIN);
        waitForMenu();
        waitFor("request 84", () -> Emulator.server.received().contains(new Integer(84)));
        // Request types reach the server in this order: 2, then 5, then 84 after the menu shows.
        assertEquals("[2, 5, 84]", Emulator.server.received().toString());
        assertEquals("Tuan", GameUtil.loadString("user"));
        assertEquals("Tuan", GameMidlet.getInstance().userName);
        choose("Gửi cho bạn bè");
        // The phone number changes each run, so the log check cannot match a line left by an
        // earlier run.
        String phone = "09" + System.nanoTime() % 100000000;
        DialogHost.textField.setString(phone);
        ((DialogHost) Popup.getCurrentDialog()).okAction.run();
        waitFor("the SMS", () -> message().startsWith("Đã gửi tin nhắn"));
        String log = new String(Files.readAllBytes(new File("target/test-sms.log").toPath()), "UTF-8");
        assertTrue(log.contains("sms://" + phone + "\tMoi ban choi game bai cung Tuan"));
    }

    @Test
    public void forgotPasswordGivesTheHint() throws Exception {
        start(null, null);
        Popup.getLoginScreen().show();
        choose("Quên mật khẩu");
        assertTrue(message().startsWith("Bạn phải dùng số điện thoại"));
    }

    @Test
    public void exitAsksFirstThenEndsTheMidletDisconnected() throws Exception {
        start(null, null);
        Popup.getLoginScreen().show();
        key(-7);
        assertEquals("Bạn có muốn thoát không?", message());
        // A second -7 dismisses the exit question, and the MIDlet keeps running.
        key(-7);
        assertNull(Popup.getCurrentDialog());
        logIn("127.0.0.1:19623", LOGIN);
        waitForMenu();
        key(-7);
        assertTrue(Popup.getState() == Popup.getLoginScreen());
        // From the menu, -7 logs out to the login screen while the screen's tick loop keeps
        // running. Only confirming the exit ends the MIDlet, the loop and the connection.
        assertTrue(bmrs.game.LoginTest.ticking("handler.MainScreen.run"));
        key(-7);
        key(-6);
        waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
        waitFor("the tick loop ends", () -> !bmrs.game.LoginTest.ticking("handler.MainScreen.run"));
        assertTrue(!ServerConnection.instance().connected);
    }

    @Test
    public void theTableWaitLeavesTheTableOrGoesBackToTheRooms() throws Exception {
        logIn("127.0.0.1:19623", LOGIN);
        waitForMenu();
        Controller.getInstance().findTable();
        // -6 leaves the table wait and sends request 41, and -7 goes back to the room list
        // instead.
        key(-6);
        assertNull(Popup.getCurrentDialog());
        waitFor("request 41", () -> Emulator.server.received().contains(new Integer(41)));
        Controller.getInstance().findTable();
        key(-7);
        assertNull(Popup.getCurrentDialog());
        assertTrue(Popup.getState() == Host.instance());
    }

    @Test
    public void faqOpensItsPageThenTheMidletEnds() throws Exception {
        start(null, null);
        Popup.getLoginScreen().show();
        choose("Hỏi đáp");
        waitFor("the FAQ", () -> Emulator.messages.toString().contains("faqs.php"));
        waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
    }

    @Test
    public void messageFramesTypeLengthAndBody() throws Exception {
        Message message = new Message(53);
        message.getWriter().writeByte(1);
        message.getWriter().writeUTF("ab");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        message.write(new DataOutputStream(bytes));
        // Traced: type byte 53, the body length 5 as a 4-byte big-endian int, then the body. The
        // body is byte 1, followed by "ab" as written by `writeUTF`: a 2-byte length of 2, then 97
        // and 98.
        assertEquals("[53, 0, 0, 0, 5, 1, 0, 2, 97, 98]", java.util.Arrays.toString(bytes.toByteArray()));
        // Reading the same bytes back must give the type and the body fields in the order they
        // were written.
        Message read = Message.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(53, read.type);
        assertEquals(1, read.getReader().readByte());
        assertEquals("ab", read.getReader().readUTF());
    }
}
