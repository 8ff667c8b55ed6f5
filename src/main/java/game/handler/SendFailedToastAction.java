package game.handler;

/**
 * Shows a "could not send message" toast. The board argument is ignored.
 */
public final class SendFailedToastAction implements Action {

   SendFailedToastAction(Board board) {
   }

   public final void run() {
      Popup.show("Không thể gửi tin");
   }
}
