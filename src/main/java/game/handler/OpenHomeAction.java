/*
 * Action that hides all popups, then asks the controller singleton to open home.
 */
package game.handler;

public final class OpenHomeAction implements Action {

   OpenHomeAction(Host host) {
   }

   public final void run() {
      Popup.hideAll();
      Controller.getInstance().openHome();
   }
}
