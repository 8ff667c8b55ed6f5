package bmrs.game;

/**
 * A parameterless callback.
 */
public interface Action {
    /**
     * Takes no arguments, so implementations must hold or fetch any context they need.
     */
    void run();
}
