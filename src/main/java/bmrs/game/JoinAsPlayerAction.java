/*
 * Joins the current room and board passing false as joinBoard's third argument, then closes the
 * dialog.
 */
package bmrs.game;

public final class JoinAsPlayerAction implements Action
{
    JoinAsPlayerAction(RoundResultApplier roundResultApplier)
    {
    }
    
    public final void run()
    {
        TableController.getInstance().joinBoard(CardGameUtil.getRoomId(), CardGameUtil.getBoardId(), false);
        DialogManager.closeDialog();
    }
}
