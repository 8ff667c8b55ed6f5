/*
 * Action that hides the current popup through Popup.hide; the lobby argument is not kept.
 */
package game.handler;

public final class HideDialogAction implements Action {

   HideDialogAction(Lobby lobby) {
   }

   public final void run() {
      Popup.hide();
   }
}
