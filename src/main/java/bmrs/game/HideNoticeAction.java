/*
 * Running it only calls DialogManager.closeDialog, dismissing the dialog.
 */
package bmrs.game;

public final class HideNoticeAction implements Action
{
    HideNoticeAction(LobbyScreen lobbyScreen)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
