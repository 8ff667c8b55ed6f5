/*
 * Running it only calls DialogManager.closeDialog, dismissing the dialog.
 */
package bmrs.game;

public final class DismissPanelAction implements Action
{
    DismissPanelAction(LobbyScreen lobbyScreen)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
