/*
 * Base type for drawable items: subclasses must paint, and onShow is a hook that does nothing by
 * default.
 */
package game.handler;

import javax.microedition.lcdui.Graphics;

public abstract class Renderable {
    public abstract void paint(Graphics graphics);

    public void onShow() {
    }
}
