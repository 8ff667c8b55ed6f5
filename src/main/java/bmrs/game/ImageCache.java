/*
 * Keeps one shared list of ImageData entries, each keyed by type, id and variant, and backs it
 * with a byte store reached through GameUtils.loadBytes and saveBytes. getImage looks first in
 * memory, then in the store, and otherwise records the request, asks GameClient for the image and
 * returns null. storeImage later fills that waiting entry, or adds a new one, and saves a record:
 * a type byte, an id short, a version byte and a variant byte, then the raw image bytes. The
 * entries vector is static and shared by every instance, and cleanup sets it to null.
 */
package bmrs.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    private static ImageCache instance;
    public static Vector entries;

    public ImageCache() {
    }

    public static ImageCache getShared() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public final Image getImage(ImageData data) {
        ImageData entry = findEntry(data.type, data.id, data.variant);
        if (entry != null) {
            return entry.image;
        }

        ImageData cached = loadStoredImage(data);
        // A stored record is accepted when its version equals the requested one. For type 1 any
        // stored version is accepted.
        if (cached != null && (cached.version == data.version || data.type == 1)) {
            entries.addElement(cached);
            return cached.image;
        }

        // The request is kept with no image. A repeat call then finds it in findEntry and returns
        // its null image, so no second request is sent.
        entries.addElement(data);
        if (data.type == 1) {
            GameClient.getInstance().requestImage(data.id);
        } else {
            GameClient.getInstance().requestImageVariant(data.type, data.id, data.variant);
        }
        return null;
    }

    /**
     * The entries, the requests still waiting for their image among them; clearing them lets
     * images be asked for again.
     */
    public static Vector getEntries() {
        return entries;
    }

    private static ImageData loadStoredImage(ImageData data) {
        // The key joins type, "on", id, "va" and variant. For example, type 2, id 15 and variant 0
        // give "2on15va0"; storeImage builds the same key.
        String key = new StringBuffer().append(data.type).append("on").append(data.id).append("va").append(data.variant).toString();
        byte[] bytes = GameUtils.loadBytes(key);
        if (bytes == null) {
            return null;
        }

        ImageData result = new ImageData();
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            result.type = stream.readByte();
            result.id = stream.readShort();
            result.version = stream.readByte();
            result.variant = stream.readByte();
            // On a byte-array stream, available() counts the bytes left after the four header
            // fields, which is the whole image payload.
            byte[] imageBytes = new byte[stream.available()];
            stream.read(imageBytes);
            result.image = Image.createImage(imageBytes, 0, imageBytes.length);
            stream.close();
        } catch (Exception ex) {
            // A truncated or unreadable record counts as none, so the image is asked for again.
            ex.printStackTrace();
            return null;
        }
        return result;
    }

    public final void storeImage(byte type, ImageData data, byte[] bytes) {
        // The lookup uses the type argument, not data.type.
        ImageData entry = findEntry(type, data.id, data.variant);
        if (entry != null) {
            // An existing entry keeps the version it already has. Only its image is replaced, and
            // that version is the one written below.
            entry.image = Image.createImage(bytes, 0, bytes.length);
        } else {
            entry = new ImageData(type, data.id, data.version, Image.createImage(bytes, 0, bytes.length));
            entry.variant = data.variant;
            entries.addElement(entry);
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(byteStream);
        try {
            stream.writeByte(type);
            stream.writeShort(data.id);
            stream.writeByte(entry.version);
            stream.writeByte(data.variant);
            stream.write(bytes);
            byte[] imageBytes = byteStream.toByteArray();
            String key = new StringBuffer().append(type).append("on").append(data.id).append("va").append(data.variant).toString();
            GameUtils.saveBytes(key, imageBytes);
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A linear scan that returns the first entry matching all three keys.
     */
    private static ImageData findEntry(int type, int id, int variant) {
        for (int i = 0; i < entries.size(); i++) {
            ImageData entry = (ImageData) entries.elementAt(i);
            if (entry.type == type && entry.id == id && entry.variant == variant) {
                return entry;
            }
        }
        return null;
    }

    static {
        staticInit();
    }

    public static void staticInit() {
        entries = new Vector();
    }

    public static void cleanup() {
        instance = null;
        entries = null;
    }
}
