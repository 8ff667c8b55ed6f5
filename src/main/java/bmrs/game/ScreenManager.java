package bmrs.game;

/**
 * Named by app.CleanupRouter; holds no state in this program.
 */
public final class ScreenManager {

    public static void cleanup() {
    }
}
