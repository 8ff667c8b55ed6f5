/*
 * Closes the dialog first, then joins the current room and board passing true as joinBoard's third
 * argument.
 */
package bmrs.game;

public final class JoinAsSpectatorAction implements Action
{
    JoinAsSpectatorAction(RoundResultApplier roundResultApplier)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
        TableController.getInstance().joinBoard(CardGameUtil.getRoomId(), CardGameUtil.getBoardId(), true);
    }
}
