/*
 * When run, closes the current dialog through DialogManager.closeDialog.
 */
package bmrs.game;

public final class ClosePopupAction implements Action
{
    ClosePopupAction(CardGameUtil cardGameUtil)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
