package bmrs.game;

/**
 * Named by app.CleanupRouter; holds no state in this program.
 */
public final class Config {

    public static void cleanup() {
    }
}
