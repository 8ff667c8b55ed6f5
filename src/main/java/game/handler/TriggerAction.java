/*
 * Action that shows the dialog returned by Popup.getDialog; the host argument is ignored.
 */
package game.handler;

public final class TriggerAction implements Action {

   TriggerAction(Host host) {
   }

   public final void run() {
      Popup.getDialog().show();
   }
}
