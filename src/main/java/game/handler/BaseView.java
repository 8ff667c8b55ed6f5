/*
 * Abstract screen contract: each subclass draws itself on a Graphics and handles key codes plus
 * pointer press, release and drag coordinates.
 */
package game.handler;

import javax.microedition.lcdui.Graphics;

public abstract class BaseView {

	protected abstract void paint(Graphics g);
	protected abstract void keyPressed(int k);
	protected abstract void keyReleased(int k);
	protected abstract void pointerPressed(int x, int y);
	protected abstract void pointerReleased(int x, int y);
	protected abstract void pointerDragged(int x, int y);
}
