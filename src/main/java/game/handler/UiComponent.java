package game.handler;

/**
 * The table's wait timer: the seconds since the last change at the table, shown while the
 * players gather.
 */
public final class UiComponent {
    private int frames;

    /**
     * Resets the wait counted so far: the count starts again.
     */
    public final void reset() {
        frames = 0;
    }

    public final void update() {
        frames++;
    }

    public final int getSeconds() {
        return frames / 10;
    }

    public static void cleanup() {
    }
}
