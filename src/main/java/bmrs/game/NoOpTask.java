/*
 * Action whose run does nothing; its CardGameUtil argument is ignored.
 */
package bmrs.game;

public final class NoOpTask
    implements Action
{

    NoOpTask(CardGameUtil owner)
    {
    }

    public final void run()
    {
    }
}
