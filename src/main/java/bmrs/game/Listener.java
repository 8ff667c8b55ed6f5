package bmrs.game;

/**
 * Receives a string value.
 */
public interface Listener {
    /**
     * Receives one string per call; the caller decides what it means.
     */
    void accept(String s);
}
