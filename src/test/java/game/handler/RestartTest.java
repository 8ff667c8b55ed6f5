/*
 * Calls the game's shared helpers directly (fixed-point trigonometry, angles, distances, random
 * draws and one-record storage), then checks that a second start, made after a real login, resets
 * the statics it tests and returns to the login screen.
 */
package game.handler;

import static app.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Program B: the helpers as calls, and a second start with fresh statics.
 */
public class RestartTest {

    @Test
    public void trigonometryAngleAndDistance() throws Exception {
        LoginTest.start(null, null);
        // The expected sines and cosines are scaled by 1024: 1024 × sin 60° ≈ 886.8 gives 887, and
        // cos 180° gives −1024.
        assertEquals(887, GameUtil.sin(60));
        assertEquals(-887, GameUtil.sin(300));
        assertEquals(-887, GameUtil.sin(-60));
        assertEquals(512, GameUtil.cos(60));
        assertEquals(-1024, GameUtil.cos(180));
        assertEquals(359, GameUtil.normalizeAngle(719));
        assertEquals(360, GameUtil.normalizeAngle(720));
        assertEquals(0, GameUtil.normalizeAngle(-360));
        // Angles are expected in degrees measured from the positive x axis, so (−1, 1) lies at 135
        // and (1, −1) at 315.
        assertEquals(135, GameUtil.angle(-1, 1));
        assertEquals(315, GameUtil.angle(1, -1));
        assertEquals(270, GameUtil.angle(0, 0));
        assertEquals(90, GameUtil.angle(0, 5));
        // Distances come back as whole numbers, and the 3-4-5 triangle gives exactly 5.
        assertEquals(5, GameUtil.distance(0, 0, 3, 4));
        assertEquals(20, GameUtil.distance(-10, 0, 10, 0));
        assertEquals(0, GameUtil.distance(2, 2, 2, 2));
        for (int i = 0; i < 20; i++) {
            int bit = GameUtil.randomBit(0);
            assertEquals(true, bit >= -1 && bit <= 1);
        }
    }

    @Test
    public void oneRecordStorageOfBytesStringsAndAByte() throws Exception {
        LoginTest.start(null, null);
        // Clearing the record first makes every loader report absence: null for bytes and text,
        // and −1 for a byte.
        app.Emulator.store(1, "k", null);
        assertNull(GameUtil.loadRecord("k"));
        assertNull(GameUtil.loadString("k"));
        assertEquals(-1, GameUtil.loadByte("k"));
        GameUtil.saveString("k", "Tiến");
        // A second save replaces the first, so only the last text is read back.
        GameUtil.saveString("k", "Lên");
        assertEquals("Lên", GameUtil.loadString("k"));
        GameUtil.saveByte("k", 255);
        // The byte is read back signed, so 255 returns −1.
        assertEquals(-1, GameUtil.loadByte("k"));
        GameUtil.saveByte("k", 300);
        // Only the low eight bits are kept: 300 − 256 = 44.
        assertEquals(44, GameUtil.loadByte("k"));
        GameUtil.log("logged");
    }

    @Test
    public void aSecondStartBeginsFromFreshStatics() throws Exception {
        // The first client logs in against the local server, so the restart has a live menu,
        // controller and connection to discard.
        LoginTest.logIn("127.0.0.1:19623", LoginTest.LOGIN);
        LoginTest.waitForMenu();
        MenuScreen first = Popup.getMainMenu();
        Controller client = Controller.getInstance();
        LoginTest.start(null, null);
        assertNull(GameMidlet.getInstance().userName);
        assertNull(ServerHandler.room);
        // This checks only that the intro tick is below 100 after the restart.
        assertEquals(0, IntroScreen.getTick() / 100);
        assertNotNull(IntroScreen.getLogo());
        // The restart must build new objects, so the menu and controller captured above may not
        // come back.
        assertNotSame(first, Popup.getMainMenu());
        assertNotSame(client, Controller.getInstance());
        assertEquals(false, ServerConnection.instance().connected);
        waitFor("the login screen again", () -> Popup.getState() == Popup.getLoginScreen());
    }
}
