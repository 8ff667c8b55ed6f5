/*
 * Running it only calls DialogManager.closeDialog, dismissing the dialog.
 */
package bmrs.game;

public final class CloseScreenAction implements Action
{
    CloseScreenAction(CardGameUtil cardGameUtil)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
