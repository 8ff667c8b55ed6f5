package game.handler;

public final class HomeScreenAction implements Action {
	HomeScreenAction() {
	}

	public final void run() {
		Popup.hide();
		Controller.instance().showScreen(0);
	}
}
