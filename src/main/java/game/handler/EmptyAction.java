/*
 * Action whose constructor and run both do nothing; the room argument is ignored.
 */
package game.handler;

public final class EmptyAction implements Action {

   EmptyAction(GameRoom room) {
   }

   public final void run() {
   }
}
