package game.handler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import app.ClassRegistry;

/**
 * Reads images from a pack: a resource file that holds, one after another, an entry's name
 * (UTF), its length (int) and its PNG bytes. One pack is open at a time.
 */
public final class ResourceLoader {
    private static Hashtable entries;

    /**
     * Opens the pack at the resource path.
     */
    public static void openPack(String path) {
        ClassRegistry.markLoaded(18, 36, 1);
        entries = new Hashtable();
        InputStream stream = ResourceLoader.class.getResourceAsStream(path);
        if (stream == null) {
            return;
        }
        DataInputStream in = new DataInputStream(stream);
        try {
            while (in.available() > 0) {
                String name = in.readUTF();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                entries.put(name, bytes);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The entry of the open pack as an image, null when the pack lacks it.
     */
    public static Image loadImage(String name) {
        byte[] bytes = entries == null ? null : (byte[]) entries.get(name);
        return bytes == null ? null : Image.createImage(bytes, 0, bytes.length);
    }

    public static void closePack() {
        entries = null;
    }

    public static void cleanup() {
        entries = null;
    }
}
