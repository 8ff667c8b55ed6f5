/*
 * Calls the game's utility helpers directly for fixed-point trigonometry, angles, distances and
 * one-record storage. Also checks that starting the MIDlet a second time replaces the singletons
 * and state held in statics.
 */
package bmrs.game;

import static app.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Program A: the helpers as calls, and a second start with fresh statics.
 */
public class RestartTest {

    @Test
    public void trigonometryAngleAndDistance() throws Exception {
        LoginTest.start(null, null);
        // sin and cos are scaled by 1024: sin 60 is 0.866 × 1024 ≈ 887, cos 60 is 512 and cos 180
        // is -1024. Both 300 degrees and -60 give the negative sine.
        assertEquals(887, GameUtils.sin(60));
        assertEquals(-887, GameUtils.sin(300));
        assertEquals(-887, GameUtils.sin(-60));
        assertEquals(512, GameUtils.cos(60));
        assertEquals(-1024, GameUtils.cos(180));
        assertEquals(359, GameUtils.normalizeAngle(719));
        assertEquals(360, GameUtils.normalizeAngle(720));
        assertEquals(0, GameUtils.normalizeAngle(-360));
        // angle returns whole degrees, and angle(0, 0) yields 270 without failing.
        assertEquals(135, GameUtils.angle(-1, 1));
        assertEquals(315, GameUtils.angle(1, -1));
        assertEquals(270, GameUtils.angle(0, 0));
        assertEquals(90, GameUtils.angle(0, 5));
        assertEquals(5, GameUtils.distance(0, 0, 3, 4));
        assertEquals(20, GameUtils.distance(-10, 0, 10, 0));
        assertEquals(0, GameUtils.distance(2, 2, 2, 2));
        for (int i = 0; i < 20; i++) {
            int bit = GameUtils.randomBit(0);
            assertEquals(true, bit >= -1 && bit <= 1);
        }
    }

    @Test
    public void oneRecordStorageOfBytesStringsAndAByte() throws Exception {
        LoginTest.start(null, null);
        // With the record emptied, loadByte's -1 means no value. A saved 255 also reads back as
        // -1, because the stored byte is signed.
        app.Emulator.store(0, "k", null);
        assertNull(GameUtils.loadBytes("k"));
        assertNull(GameUtils.loadString("k"));
        assertEquals(-1, GameUtils.loadByte("k"));
        GameUtils.saveString("k", "Tiến");
        GameUtils.saveString("k", "Lên");
        assertEquals("Lên", GameUtils.loadString("k"));
        GameUtils.saveByte("k", 255);
        assertEquals(-1, GameUtils.loadByte("k"));
        // Only the low byte of 300 is kept: 300 - 256 = 44.
        GameUtils.saveByte("k", 300);
        assertEquals(44, GameUtils.loadByte("k"));
        GameUtils.log("logged");
    }

    @Test
    public void aSecondStartBeginsFromFreshStatics() throws Exception {
        LoginTest.logIn("127.0.0.1:19623", LoginTest.LOGIN);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        DialogManager first = DialogManager.getInstance();
        GameClient client = GameClient.getInstance();
        LoginTest.start(null, null);
        assertNull(GameMidlet.getPlayer());
        // The splash's frame counter has restarted below 100.
        assertEquals(0, SplashScreen.getFrameCounter() / 100);
        assertNotSame(first, DialogManager.getInstance());
        assertNotSame(client, GameClient.getInstance());
        assertEquals(false, ConnectionManager.getInstance().connected);
        waitFor("the login screen again", () -> DialogManager.getCurrentScreen() == DialogManager.getLoginScreen());
    }
}
