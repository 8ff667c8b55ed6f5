/*
 * Action that hides all popups, then makes the controller singleton show screen 0.
 */
package game.handler;

public final class OpenLobbyAction implements Action {

   OpenLobbyAction() {
   }

   public final void run() {
      Popup.hideAll();
      Controller.getInstance().showScreen(0);
   }
}
