/*
 * Base for screens drawn with MIDP Graphics: subclasses must implement paint, while update is an
 * optional hook that does nothing unless overridden.
 */
package bmrs.game;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableScreen {
    public abstract void paint(Graphics g);

    public void update() {
    }
}
