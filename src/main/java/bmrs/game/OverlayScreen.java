package bmrs.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A player's card over the list: the name, money and experience, and the avatar from the image
 * cache once it is there.
 */
public final class OverlayScreen extends Dialog {
    private Player player;

    public final void show(Player player) {
        this.player = player;
        show(player.getName() + "\n" + player.moneyText + "\n" + player.exp + " điểm kinh nghiệm", null, null,
                new Command2("Đóng", new HideOverlayAction(this)));
    }

    public final void paint(Graphics g) {
        super.paint(g);
        Image avatar = ImageCache.getShared().getImage(player.avatar);
        if (avatar != null) {
            g.drawImage(avatar, DialogManager.getWidth() - 6, DialogManager.getHeight() - GraphicsHelper.LINE * (lines.length + 1) - 8,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
