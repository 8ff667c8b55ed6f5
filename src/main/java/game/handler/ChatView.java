package game.handler;

import java.util.Vector;

/**
 * The chat screen: the messages that arrived, newest last; fire shows one in full. While messages
 * wait unread it is also the notice in the main menu, which opens it.
 */
public final class ChatView extends Util implements Action {
    /**
     * The messages that arrived while the screen was not open.
     */
    public int unreadCount;
    private final Vector messages = new Vector();
    private Util previous;

    public ChatView() {
        title = "TIN NHẮN";
        backLabel = "Về";
    }

    public final void add(ChatMessage message) {
        messages.addElement(message);
        items.addElement(message.fromName + ": " + message.text);
    }

    /**
     * Opens the screen from the notice, which then leaves the main menu.
     */
    public final void run() {
        unreadCount = 0;
        Popup.getNotices().removeElement(this);
        show();
    }

    public final void show() {
        if (Popup.getState() != this) {
            previous = Popup.getState();
        }
        selected = Math.max(0, items.size() - 1);
        Popup.setState(this);
    }

    protected final void select(int index) {
        ChatMessage message = (ChatMessage) messages.elementAt(index);
        Popup.getDialog().show(message.fromName + ": " + message.text, null, null,
                new MenuItem("Đóng", new HideLoadingAction()));
    }

    protected final void onBack() {
        Popup.setState(previous);
        if (previous == Popup.getMainMenu()) {
            Popup.getMainMenu().refresh();
        }
    }

    public final String toString() {
        return "Tin nhắn mới (" + unreadCount + ")";
    }
}
