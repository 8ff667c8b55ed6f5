/*
 * Action that calls Host.back; the menu passed to the constructor is not stored.
 */
package game.handler;

public final class NavigateBackAction implements Action {

   NavigateBackAction(LobbyMenu menu) {
   }

   public final void run() {
      Host.back();
   }
}
