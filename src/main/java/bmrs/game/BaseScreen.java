/*
 * Abstract base for screens: subclasses supply painting, key press and release, and pointer press,
 * release and drag handlers.
 */
package bmrs.game;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
    protected abstract void paint(Graphics g);
    
    protected abstract void keyPressed(int code);
    
    protected abstract void keyReleased(int code);
    
    protected abstract void pointerPressed(int x, int y);
    
    protected abstract void pointerReleased(int x, int y);
    
    protected abstract void pointerDragged(int x, int y);
}
