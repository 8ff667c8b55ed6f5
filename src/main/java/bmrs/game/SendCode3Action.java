/*
 * When run, sends request code 3 with a null payload through GameClient.sendRequest.
 */
package bmrs.game;

public final class SendCode3Action implements Action {
	SendCode3Action(MenuScreen screen) {
	}
	public final void run() {
		GameClient.getInstance().sendRequest((byte) 3, null);
	}
}
