/*
 * Running it only calls DialogManager.closeDialog, dismissing the dialog.
 */
package bmrs.game;

public final class HidePanelAction implements Action
{
    HidePanelAction(LobbyScreen lobbyScreen)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
