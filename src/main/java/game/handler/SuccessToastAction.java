package game.handler;

/**
 * Shows a "success" toast. The service argument is never stored.
 */
public final class SuccessToastAction implements Action {

   SuccessToastAction(ChatService service) {
   }

   public final void run() {
      Popup.showMessage("Thành công");
   }
}
