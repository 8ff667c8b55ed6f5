package bmrs.game;

public final class ResetAction implements Action {

    ResetAction() {
    }

    public final void run() {
        DialogManager.closeDialog();
        // The last game is read from the player when run executes, not at construction.
        GameClient.getInstance().requestRejoin(GameMidlet.getPlayer().lastGame);
    }
}
