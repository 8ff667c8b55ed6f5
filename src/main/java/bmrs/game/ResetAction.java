package bmrs.game;

public final class ResetAction implements Action {

    ResetAction() {
    }

    public final void run() {
        DialogManager.closeDialog();
        // The screen is read from the display when run executes, not at construction.
        GameClient.getInstance().reset(GameMidlet.getPlayer().lastGame);
    }
}
