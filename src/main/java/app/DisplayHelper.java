/*
 * Looks up a MIDlet's Display through Display.getDisplay; the class keeps no state.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class DisplayHelper {

    /**
     * The MIDlet's Display.
     */
    public static Display displayOf(MIDlet midlet) {
        return Display.getDisplay(midlet);
    }
}
