/*
 * Action whose run does nothing, for places that require an Action.
 */
package bmrs.game;

public final class NoOpAction implements Action
{
    NoOpAction(GameController controller)
    {
    }
    
    public final void run()
    {
    }
}
