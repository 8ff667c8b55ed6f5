/*
 * Action showing a fixed message through DialogManager.showMessage; its ResultScreen isn't kept.
 */
package bmrs.game;

public final class SuccessNotice implements Action
{

    SuccessNotice(ResultScreen owner)
    {
    }

    public final void run()
    {
        DialogManager.showMessage("Th\u00e0nh c\u00f4ng");
    }
}
