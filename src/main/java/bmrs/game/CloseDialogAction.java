/*
 * When run, closes the current dialog through DialogManager.closeDialog.
 */
package bmrs.game;

public final class CloseDialogAction implements Action
{
    CloseDialogAction(GameController controller)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
