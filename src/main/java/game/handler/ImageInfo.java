package game.handler;

import javax.microedition.lcdui.Image;

/**
 * An image of the server's: type 1 is an avatar; id, variant and version name the picture.
 */
public final class ImageInfo {
    public byte type;
    public short id;
    public byte version;
    public byte variant;
    public Image image;

    public ImageInfo() {
    }

    public ImageInfo(byte type, short id, byte version, Image image) {
        this.type = type;
        this.id = id;
        this.version = version;
        this.image = image;
    }
}
