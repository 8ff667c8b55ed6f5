package game.handler;

/**
 * Shows a "success" toast. The board argument is never stored.
 */
public final class SuccessToastAction implements Action {

   SuccessToastAction(Board board) {
   }

   public final void run() {
      Popup.show("Thành công");
   }
}
