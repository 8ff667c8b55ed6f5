/*
 * Shows a confirmation warning that leaving may bring a penalty; confirming runs LeaveClanAction.
 */
package bmrs.game;

public final class LeaveClanConfirmAction implements Action
{
    LeaveClanConfirmAction(ClanScreen clanScreen)
    {
    }
    
    public final void run()
    {
        DialogManager.showConfirm("Rời bang hội bạn có thể bị phạt, bạn có muốn rời không?", new LeaveClanAction(this));
    }
}
