/*
 * When run, sends request code 1 with a null payload through GameClient.sendRequest.
 */
package bmrs.game;

public final class SendCode1Action implements Action {
	SendCode1Action(MenuScreen screen) {
	}
	public final void run() {
		GameClient.getInstance().sendRequest((byte) 1, null);
	}
}
