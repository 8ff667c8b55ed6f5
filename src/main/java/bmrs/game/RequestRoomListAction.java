/*
 * Closes the dialog, shows a waiting notice, then requests the board list for the current room id.
 */
package bmrs.game;

public final class RequestRoomListAction implements Action
{
    RequestRoomListAction(GameController controller)
    {
    }
    
    public final void run()
    {
        DialogManager.closeDialog();
        DialogManager.showWaiting("Lấy danh sách phòng..");
        GameClient.getInstance().requestBoardList(CardGameUtil.getRoomId());
    }
}
