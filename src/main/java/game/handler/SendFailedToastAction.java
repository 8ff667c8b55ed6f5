package game.handler;

/**
 * Shows a "could not send message" toast. The service argument is ignored.
 */
public final class SendFailedToastAction implements Action {

   SendFailedToastAction(ChatService service) {
   }

   public final void run() {
      Popup.showMessage("Không thể gửi tin");
   }
}
