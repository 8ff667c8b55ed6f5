package app;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the suite's MIDlets. A MIDlet started again in the same VM first has the classes of its
 * nest cleaned up, so that it begins from fresh statics.
 */
public abstract class BaseMidlet extends MIDlet {

    /**
     * The suite id and the nest: 0 for the bmrs.game program, 1 for game.handler.
     */
    protected BaseMidlet(int suite, int nest) {
        ClassRegistry.cleanup(nest);
    }
}
