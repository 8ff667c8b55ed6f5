/*
 * Replaces the current dialog with a waiting notice, then asks the game client to reset the table.
 */
package bmrs.game;

public final class ResetTableAction implements Action
{
    ResetTableAction(LobbyScreen lobbyScreen)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
        DialogManager.showWaiting();
        GameClient.getInstance().resetTable();
    }
}
