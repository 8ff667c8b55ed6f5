/*
 * Action that closes every popup, then opens the midlet's current game through the controller
 * singleton.
 */
package game.handler;

public final class OpenGameAction implements Action {

   OpenGameAction() {
   }

   public final void run() {
      Popup.hideAll();
      Controller.getInstance().openGame(GameMidlet.getInstance().currentGame);
   }
}
