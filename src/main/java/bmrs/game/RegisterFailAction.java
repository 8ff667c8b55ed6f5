/*
 * Shows a message that the registration text could not be sent, suggesting checking balance and
 * restarting.
 */
package bmrs.game;

public final class RegisterFailAction implements Action
{
    RegisterFailAction(GameController controller)
    {
    }
    
    public final void run()
    {
        DialogManager.showMessage("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
