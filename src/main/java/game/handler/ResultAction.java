/*
 * Action that only hides the current popup; the player argument is not kept.
 */
package game.handler;

public final class ResultAction implements Action {

   ResultAction(Player player) {
   }

   public final void run() {
      Popup.hide();
   }
}
