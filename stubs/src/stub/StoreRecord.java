/*
 * Stand-in for what a phone's owner would have stored before: writes a MicroEmulator file record
 * store holding one record, the UTF-8 bytes of a text, so that a MIDlet started by class name
 * with "org.microemu.app.Main --rms file <class>" finds it (for instance the server address
 * record: program A's vtTLIP is the store 0vtTLIP, program B's is 1vtTLIP).
 *
 * Run: java -cp target/classes:<deps> stub.StoreRecord <store-name> <text> [suite-name]
 * Writes ~/.microemulator/suite-<suite-name>/<store-name>.rs (user.home), replacing any store of
 * that name; a MIDlet started by class name belongs to the suite "null", one started from the
 * suite's JAD to the suite its MIDlet-Name names.
 */
package stub;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

public class StoreRecord {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: stub.StoreRecord <store-name> <text> [suite-name]");
            System.exit(2);
        }
        System.out.println("wrote " + write(args[0], args[1], args.length > 2 ? args[2] : "null"));
    }

    /** Writes the store and returns its file. */
    public static File write(String name, String text, String suite) throws Exception {
        RecordStoreImpl store = new RecordStoreImpl(new MemoryRecordStoreManager(), name);
        store.setOpen(true);
        byte[] bytes = text.getBytes("UTF-8");
        store.addRecord(bytes, 0, bytes.length);
        File dir = new File(System.getProperty("user.home"), ".microemulator/suite-" + suite);
        dir.mkdirs();
        File file = new File(dir, name + ".rs");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        store.write(out);
        out.close();
        return file;
    }
}
