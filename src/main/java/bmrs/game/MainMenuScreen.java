/*
 * When run, shows a three-entry menu: auto-find table, refresh room list, and other functions
 * backed by SoundAction, passing 0 as show's second argument.
 */
package bmrs.game;

import java.util.Vector;

public final class MainMenuScreen implements Action {
  MainMenuScreen(RoomListScreen screen) {
  }
  
  public final void run() {
    Vector<Command2> entries = new Vector<Command2>();
    entries.addElement(new Command2("Tự tìm bàn chơi", new FindTableAction(this)));
    entries.addElement(new Command2("Cập nhật danh sách", new UpdateRoomListAction(this)));
    entries.addElement(new Command2("Chức năng khác", new SoundAction(this)));
    DialogManager.getMenu().show(entries, 0);
  }
}
