package bmrs.game;

/**
 * Sends the current DialogManager message by SMS through ResultScreen.
 */
public final class SendMessageAction implements Action {

    SendMessageAction(CardGameUtil owner) {
    }

    @Override
	public final void run() {
		ResultScreen.getInstance().send(DialogManager.getMessage());
	}
}
