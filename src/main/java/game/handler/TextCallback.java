/*
 * Single-method callback that receives a string of text from its caller.
 */
package game.handler;

public interface TextCallback {

   void accept(String text);
}
