/*
 * Single-method command contract; any effect an implementation has lives in run.
 */
package game.handler;

public interface Action {

   void run();
}
