/*
 * Lists the chat messages that arrive, one line each; show selects the newest and remembers the
 * screen to return to, and fire opens the chosen message in a dialog.
 */
package bmrs.game;

import java.util.Vector;

/**
 * The chat screen: the messages that arrived, newest last; fire shows one in full.
 */
public final class MessageScreen extends GameState {
    private final Vector messages = new Vector();
    private GameState previous;

    public MessageScreen() {
        title = "TIN NHẮN";
        backLabel = "Về";
    }

    /**
     * The message and its line are added together, so an index into items is also an index into
     * messages, as select relies on.
     */
    public final void addMessage(ChatMessage message) {
        messages.addElement(message);
        items.addElement(message.fromName + ": " + message.text);
    }

    public final void show() {
        // Showing it again while it is current keeps the earlier screen for back.
        if (DialogManager.getCurrentScreen() != this) {
            previous = DialogManager.getCurrentScreen();
        }
        selected = Math.max(0, items.size() - 1);
        DialogManager.setCurrentScreen(this);
    }

    protected final void select(int index) {
        ChatMessage message = (ChatMessage) messages.elementAt(index);
        DialogManager.getMessageDialog().show(message.fromName + ": " + message.text, null, null,
                new Command2("Đóng", new MessageDismissAction(this)));
    }

    protected final void back() {
        DialogManager.setCurrentScreen(previous);
    }
}
