package app;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.Assert;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

import stub.GameServer;

/**
 * Runs a MIDlet in a headless MicroEmulator whose classes are the tests' own, against the
 * game-server stand-in on 127.0.0.1:19623 (its HTTP address answer on 19680, which Java's proxy
 * settings point the MIDlet's web requests at).
 */
public final class Emulator {
    public static final int PORT = 19623;
    public static GameServer server;
    /**
     * The texts that the emulator showed: the URLs of platformRequest among them.
     */
    public static final Vector messages = new Vector();
    private static Common common;
    private static boolean started;

    static {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "19680");
        System.setProperty("sms.log", "target/test-sms.log");
        Message.addListener((level, title, text, e) -> messages.addElement(text));
    }

    /**
     * Starts the MIDlet of the nest with the stored address (null for none) and the stand-in
     * playing the scenario (null for no server).
     */
    public static void start(String midlet, int nest, String stored, String scenario) throws Exception {
        if (common == null) {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            common = (Common) field.get(new Headless());
        }
        ArrayList args = new ArrayList();
        args.add("--appclassloader");
        args.add("system");
        args.add("--rms");
        args.add("memory");
        args.add(midlet);
        common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        if (started) {
            store(nest, "vtTLIP", stored);
        }
        // The new start cleans the nest up, which closes its last connection, before the
        // stand-in changes.
        common.initMIDlet(true);
        if (!started) {
            // The first start sets the record stores up; the stored address needs a second one.
            started = true;
            start(midlet, nest, stored, scenario);
            return;
        }
        if (server != null) {
            server.stop();
            server = null;
        }
        if (scenario != null) {
            server = new GameServer(scenario, new File("stubs/scenarios"));
            server.start(PORT, 19680, null);
        }
    }

    /**
     * Writes a record store of the nest with the text as its one record, or deletes it for null.
     */
    public static void store(int nest, String name, String text) throws Exception {
        try {
            RecordStore.deleteRecordStore(nest + name);
        } catch (Exception e) {
        }
        if (text != null) {
            RecordStore store = ClassRegistry.openRecordStore(name, true, 36, nest);
            store.addRecord(text.getBytes(), 0, text.length());
            store.closeRecordStore();
        }
    }

    /**
     * Waits up to 15 seconds for the condition.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        Assert.assertTrue(what, condition.getAsBoolean());
    }
}
