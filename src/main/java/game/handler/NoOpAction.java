/*
 * Action that does nothing when run; the controller argument is not retained.
 */
package game.handler;

public final class NoOpAction implements Action {

   NoOpAction(ClanController controller) {
   }

   public final void run() {
   }
}
