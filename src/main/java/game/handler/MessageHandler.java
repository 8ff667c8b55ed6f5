package game.handler;

/**
 * handle gets one incoming message, and implementations read its body themselves.
 */
public interface MessageHandler {

   void handle(Message message);

   /**
    * Named by app.CleanupRouter; an interface holds no state, so nothing is reset.
    */
   static void cleanup() {
   }
}
