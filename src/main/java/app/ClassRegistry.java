package app;

import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The suite's registry. The init guards lock on the Class that loadClass gives them and report
 * through markLoaded when their class has initialised; BaseMidlet hands what a nest reported to
 * CleanupRouter when a MIDlet of that nest starts again.
 */
public final class ClassRegistry {
    /**
     * Where GameUtils.log and GameUtil.log print.
     */
    public static PrintStream out = System.out;
    // CleanupRouter routes only this value.
    private static final int VERIF = 26148;
    // The CleanupRouter indices that reported, one list for each nest.
    private static final Vector[] loaded = new Vector[] { new Vector(), new Vector() };

    /**
     * The Class that the init guard for a registry name locks on. The guards only wait and notify
     * on it, so one lock serves every name.
     */
    public static Class loadClass(String name, int suite, int nest) {
        return ClassRegistry.class;
    }

    /**
     * Notes that the class at this CleanupRouter index of the nest has initialised.
     */
    public static void markLoaded(int index, int suite, int nest) {
        synchronized (loaded) {
            Integer value = new Integer(index);
            if (!loaded[nest].contains(value)) {
                loaded[nest].addElement(value);
            }
        }
    }

    /**
     * Runs cleanup() through CleanupRouter for every class of the nest that reported, then forgets
     * them.
     */
    static void cleanup(int nest) {
        Vector indices;
        synchronized (loaded) {
            indices = loaded[nest];
            loaded[nest] = new Vector();
        }
        for (int i = 0; i < indices.size(); i++) {
            CleanupRouter.cleanup(VERIF, nest, ((Integer) indices.elementAt(i)).intValue());
        }
    }

    /**
     * Opens the MIDlet's record store. Both programs share the suite's stores, so each nest's names
     * carry the nest in front: nest 0's "vtTLIP" is the store "0vtTLIP".
     */
    public static RecordStore openRecordStore(String name, boolean create, int suite, int nest)
            throws RecordStoreException {
        return RecordStore.openRecordStore(nest + name, create);
    }
}
