/*
 * Action that only hides the current popup; the round argument is not kept.
 */
package game.handler;

public final class RedrawAction implements Action {

   RedrawAction(Round round) {
   }

   public final void run() {
      Popup.hide();
   }
}
