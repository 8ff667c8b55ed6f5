package bmrs.game;

import java.util.Vector;

public final class MainMenuScreen implements Action {
  MainMenuScreen(RoomListScreen screen) {
  }
  
  public final void run() {
    Vector<Command2> arrayList = new Vector<Command2>();
    arrayList.addElement(new Command2("Tự tìm bàn chơi", new FindTableAction(this)));
    arrayList.addElement(new Command2("Cập nhật danh sách", new UpdateRoomListAction(this)));
    arrayList.addElement(new Command2("Chức năng khác", new SoundAction(this)));
    // Shows the three commands as a menu, in the order they were added here.
    DialogManager.getMenu().show(arrayList, 0);
  }
}
