/*
 * Action that closes the open dialog; its LobbyScreen2 argument is ignored.
 */
package bmrs.game;

public final class RefreshAction
    implements Action
{

    RefreshAction(LobbyScreen2 owner)
    {
    }

    public final void run()
    {
        DialogManager.closeDialog();
    }
}
