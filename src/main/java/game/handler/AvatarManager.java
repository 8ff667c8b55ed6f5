package game.handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Keeps decoded images in memory, keyed by (type, id, variant), and each in the record store
 * under "<type>on<id>va<variant>", so an image is asked of the server once. An image asked for
 * and not yet come is pending.
 */
public final class AvatarManager {
    private static AvatarManager instance;
    private final Vector entries = new Vector();
    private final Vector pending = new Vector();

    public static AvatarManager instance() {
        if (instance == null) {
            instance = new AvatarManager();
        }
        return instance;
    }

    /**
     * The images asked for and not yet come; emptied at each login, so they are asked again.
     */
    public static Vector getPending() {
        return instance().pending;
    }

    /**
     * The image, or null while it is fetched: the first call asks the server, later calls wait
     * for load to fill the entry.
     */
    public final Image getImage(ImageInfo info) {
        ImageInfo entry = find(entries, info.type, info.id, info.variant);
        if (entry != null) {
            return entry.image;
        }
        ImageInfo stored = loadStored(info);
        // A stored copy serves if its version matches; for an avatar (type 1) any version does.
        if (stored != null && (stored.version == info.version || info.type == 1)) {
            entries.addElement(stored);
            return stored.image;
        }
        if (find(pending, info.type, info.id, info.variant) == null) {
            pending.addElement(info);
            if (info.type == 1) {
                Controller.getInstance().requestImage(info.id);
            } else {
                Controller.getInstance().requestImage(info.type, info.id, info.variant);
            }
        }
        return null;
    }

    private static String key(int type, short id, byte variant) {
        return new StringBuffer().append(type).append("on").append(id).append("va").append(variant).toString();
    }

    // The record is the type byte, the id short, the version byte, the variant byte, then the
    // image bytes.
    private static ImageInfo loadStored(ImageInfo info) {
        byte[] bytes = GameUtil.loadRecord(key(info.type, info.id, info.variant));
        if (bytes == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            ImageInfo result = new ImageInfo();
            result.type = in.readByte();
            result.id = in.readShort();
            result.version = in.readByte();
            result.variant = in.readByte();
            result.image = Image.createImage(bytes, 5, bytes.length - 5);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps an image that arrived, in memory and in the record store. The type given, not
     * info.type, selects the entry; an existing entry keeps its version.
     */
    public final void load(byte type, ImageInfo info, byte[] bytes) {
        ImageInfo request = find(pending, type, info.id, info.variant);
        if (request != null) {
            pending.removeElement(request);
        }
        ImageInfo entry = find(entries, type, info.id, info.variant);
        if (entry != null) {
            entry.image = Image.createImage(bytes, 0, bytes.length);
        } else {
            entry = new ImageInfo(type, info.id, info.version, Image.createImage(bytes, 0, bytes.length));
            entry.variant = info.variant;
            entries.addElement(entry);
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeByte(type);
            out.writeShort(info.id);
            out.writeByte(entry.version);
            out.writeByte(info.variant);
            out.write(bytes);
            GameUtil.saveRecord(key(type, info.id, info.variant), buffer.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ImageInfo find(Vector list, int type, int id, int variant) {
        for (int i = 0; i < list.size(); i++) {
            ImageInfo entry = (ImageInfo) list.elementAt(i);
            if (entry.type == type && entry.id == id && entry.variant == variant) {
                return entry;
            }
        }
        return null;
    }
}
