/*
 * Running it only calls DialogManager.closeDialog, dismissing the dialog.
 */
package bmrs.game;

public final class HideOverlayAction implements Action
{
    HideOverlayAction(final OverlayScreen screen)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
    }
}
