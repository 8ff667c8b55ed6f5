package game.handler;

/**
 * Named by app.CleanupRouter; holds no state in this program.
 */
public final class EventQueue {

    public static void cleanup() {
    }
}
