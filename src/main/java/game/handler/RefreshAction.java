/*
 * Action that only hides the current popup; the round argument is not kept.
 */
package game.handler;

public final class RefreshAction implements Action {

   RefreshAction(Round round) {
   }

   public final void run() {
      Popup.hide();
   }
}
