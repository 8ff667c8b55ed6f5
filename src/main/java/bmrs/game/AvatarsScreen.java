/*
 * Builds a shop dialog from an AvatarItem, titled with its name and both prices, and paints the
 * avatar's picture above the dialog text.
 */
package bmrs.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An avatar of the shop with its picture, which the image cache fetches once. Run shows it.
 */
public final class AvatarsScreen extends Dialog {
    private final AvatarItem item;
    private final ImageData picture = new ImageData();

    public AvatarsScreen(AvatarItem item) {
        super(item.toString(), null, null, null);
        this.item = item;
        picture.type = 1;
        picture.id = item.id;
        left = new Command2("Mua", ItemManager.getInstance());
        center = new Command2("", new SecondaryAction(this));
        right = new Command2("Đóng", new PrimaryAction(this));
    }

    public final void run() {
        // Marks this avatar as the player's pending item each time the dialog is shown.
        GameMidlet.getPlayer().pendingItem = item;
        show();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        Image image = ImageCache.getShared().getImage(picture);
        if (image != null) {
            // Bottom-centred above the text lines: for example, a height of 200, a LINE of 14 and
            // 3 lines give a bottom edge at 200 - 56 - 8 = 136.
            g.drawImage(image, DialogManager.getWidth() / 2, DialogManager.getHeight() - GraphicsHelper.LINE * (lines.length + 1) - 8,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
