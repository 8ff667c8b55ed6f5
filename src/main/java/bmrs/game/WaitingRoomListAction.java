/*
 * Requests the waiting-room list, then shows a message that it is being fetched.
 */
package bmrs.game;

public final class WaitingRoomListAction implements Action
{
    WaitingRoomListAction(CardGameUtil cardGameUtil)
    {
    }
    
    public final void run()
    {
        GameClient.getInstance().requestWaitingRoomList();
        DialogManager.showMessage("Đang lấy danh sách phòng chờ.");
    }
}
