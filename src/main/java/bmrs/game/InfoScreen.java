/*
 * Opening the notice removes it from the pending notifications and shows its text with one close
 * command.
 */
package bmrs.game;

/**
 * An information notice from the server.
 */
public final class InfoScreen extends Notification {

    public final void open() {
        DialogManager.getNotifications().removeElement(this);
        DialogManager.getMessageDialog().show(text, null, null, new Command2("Đóng", new InfoDismissAction(this)));
    }
}
