/*
 * Reads a bet from the dialog text field; after closing the dialog, sends it for the current room
 * and board if within the player's money, otherwise shows how much the player has.
 */
package bmrs.game;

public final class SetBetAction implements Action
{
    SetBetAction(CardGameUtil cardGameUtil)
    {
    }
    
    public final void run()
    {
        try
        {
            final int amount;
            // Negative or non-numeric input leaves the dialog open.
            if ((amount = Integer.parseInt(DialogHost.textField.getString())) < 0) {
                return;
            }
            DialogManager.closeDialog();
            if (amount <= GameMidlet.getPlayer().money)
            {
                GameClient.getInstance().setBetMoney(CardGameUtil.getRoomId(), CardGameUtil.getBoardId(), amount);
                return;
            }
            DialogManager.showMessage(new StringBuffer("Bạn chỉ có ").append(GameMidlet.getPlayer().moneyText).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
        }
        catch (Exception ex) {}
    }
}
