/*
 * Sends the text field's contents as the current board's password and shows the notice right away,
 * without waiting for a reply.
 */
package bmrs.game;

public final class SetTablePasswordAction implements Action
{
    SetTablePasswordAction(CardGameUtil cardGameUtil)
    {
    }
    
    public final void run()
    {
        GameClient.getInstance().setBoardPassword(CardGameUtil.getRoomId(), CardGameUtil.getBoardId(), DialogHost.textField.getString());
        DialogManager.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
