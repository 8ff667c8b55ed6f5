/*
 * Shows a waiting dialog, then asks the game client to auto-find a table.
 */
package bmrs.game;

public final class FindTableAction implements Action {
  FindTableAction(MainMenuScreen screen) {
  }
  
  public final void run() {
    DialogManager.showWaiting();
    GameClient.getInstance().autoFindTable();
  }
}
