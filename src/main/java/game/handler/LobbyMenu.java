/*
 * Builds a lobby menu of three entries (find a table, refresh the list, other functions), each
 * bound to its own action, and shows it through the shared Popup.
 */
package game.handler;

import java.util.Vector;

public final class LobbyMenu
	implements Action {

	LobbyMenu(Host screen) {
	}

	public final void run() {
		Vector v = new Vector();
		v.addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
		v.addElement(new MenuItem("Cập nhật danh sách", new RoomListAction(this)));
		v.addElement(new MenuItem("Chức năng khác", new NavigateBackAction(this)));
		Popup.getInstance().showMenu(v, 0);
	}

}
