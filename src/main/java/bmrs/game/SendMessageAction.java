package bmrs.game;

/**
 * Sends the current DialogManager message through Messenger.
 */
public final class SendMessageAction implements Action {

    SendMessageAction(CardGameUtil owner) {
    }

    @Override
	public final void run() {
		Messenger.getInstance().send(DialogManager.getMessage());
	}
}
