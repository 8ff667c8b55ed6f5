/*
 * Shows a waiting notice, then asks the game client for the room list.
 */
package bmrs.game;

public final class UpdateRoomListAction implements Action {
  UpdateRoomListAction(MainMenuScreen screen) {
  }
  
  public final void run() {
    DialogManager.showWaiting("Lấy danh sách phòng..");
    GameClient.getInstance().requestRoomList();
  }
}
