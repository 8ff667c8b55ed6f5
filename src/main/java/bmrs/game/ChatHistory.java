package bmrs.game;

/**
 * The notice of chat messages that arrived while the chat screen was not open.
 */
public final class ChatHistory extends Notification {
    public int unreadCount;

    public final void open() {
        unreadCount = 0;
        DialogManager.getNotifications().removeElement(this);
        DialogManager.getChatScreen().show();
    }

    public final String toString() {
        return "Tin nhắn mới (" + unreadCount + ")";
    }

    public static void cleanup() {
    }
}
