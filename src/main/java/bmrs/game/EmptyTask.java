/*
 * Action whose run does nothing; the constructor ignores its ClanScreen.
 */
package bmrs.game;

public final class EmptyTask implements Action
{

    EmptyTask(ClanScreen screen)
    {
    }

    public final void run()
    {
    }
}
