/*
 * Sends the leave-clan request through the game client, then closes the dialog.
 */
package bmrs.game;

public final class LeaveClanAction implements Action
{
    LeaveClanAction(LeaveClanConfirmAction confirmAction)
    {
    }
    
    public final void run()
    {
        GameClient.getInstance().leaveClan();
        DialogManager.closeDialog();
    }
}
