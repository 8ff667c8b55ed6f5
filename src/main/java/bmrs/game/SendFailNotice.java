/*
 * Action that shows a fixed message through DialogManager.showMessage; its ResultScreen isn't
 * kept.
 */
package bmrs.game;

public final class SendFailNotice implements Action
{

    SendFailNotice(ResultScreen owner)
    {
    }

    public final void run()
    {
        DialogManager.showMessage("Kh\u00f4ng th\u1ec3 g\u1eedi tin");
    }
}
