/*
 * Shows a splash screen. The static initializer loads the logo from a resource pack, update
 * advances a tick each frame and sets a fade value from it, and paint clears to black and centers
 * the logo while it is loaded and the fade value is not negative. Past tick 51 the logo is
 * released and the login screen is shown. All state is static, and cleanup resets it.
 */
package game.handler;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScreen extends Util {
    private static int tick;
    private static int alpha;
    private static Image logo;

    @Override
    public final void update() {
        // For ticks 0 to 3 the fade value follows the tick, then it stays at 3 until tick 47.
        if (tick < 4) {
            alpha = tick;
        }
        // From tick 52 on, the logo is released and the login screen is shown on every update.
        if (tick > 51) {
            logo = null;
            Popup.getLoginScreen().show();
        } else if (tick > 46) {
            // Fade out: tick 47 gives 3, tick 50 gives 0 and tick 51 gives -1, which stops paint
            // from drawing the logo one frame before it is released.
            alpha = 4 - (tick - 46);
        }
        Popup.setWidth(MainScreen.getInstance().getWidth());
        Popup.setHeight(MainScreen.getInstance().getHeight());
        ++tick;
    }

    @Override
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, Popup.getWidth(), Popup.getHeight());
        if (logo == null) return;
        if (alpha < 0) return;
        graphics.drawImage(logo, Popup.getWidth() >> 1, Popup.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    public static final int getTick() {
        return tick;
    }

    public static final void setTick(int n) {
        tick = n;
    }

    public static final int getAlpha() {
        return alpha;
    }

    public static final void setAlpha(int n) {
        alpha = n;
    }

    public static final Image getLogo() {
        return logo;
    }

    public static final void setLogo(Image image) {
        logo = image;
    }

    static {
        staticInit();
    }

    public static void staticInit() {
        ResourceLoader.openPack("/main");
        logo = ResourceLoader.loadImage("lg");
        // The pack is closed so later loads don't read from "/main".
        ResourceLoader.closePack();
    }

    public static void cleanup() {
        tick = 0;
        alpha = 0;
        logo = null;
    }
}
