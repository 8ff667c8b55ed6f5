/*
 * Applies round-state updates to the Tien Len game and the room players. TienLenPacketHandler
 * calls both static methods while decoding server messages.
 */
package game.handler;

public final class RoomStateHandler {
    public RoomStateHandler() {
    }

    public static void handleStatus(int playerId, byte[] cards) {
        TienLenGame.getInstance().inRound = false;
        TienLenGame.getInstance().playsFirst = false;
        TienLenGame.getInstance().clearBoard();
        // TienLenPacketHandler passes -1 for an empty status body; the board is still cleared, but
        // no turn is shown.
        if (playerId == -1) {
            return;
        }
        TienLenGame.getInstance().showTurn(playerId, cards);
    }

    public static void handleTurnResult(TurnResult turnResult) {
        Popup.hide();
        TienLenGame.getInstance().clearBoard();
        // cards is null when the result body held fewer than 13 card bytes, so only the
        // announcement is shown.
        if (turnResult.cards != null) {
            TienLenGame.getInstance().showTurn(turnResult.playerId, turnResult.cards);
        }
        TienLenGame.getInstance().announce(turnResult.playerId, "Tới trắng");
        // The named player gets state 4 and every other room player gets state 3.
        for (int i = 0; i < GameRoom.getPlayers().size(); ++i) {
            Player roomPlayer = (Player)GameRoom.getPlayers().elementAt(i);
            if (roomPlayer.id == turnResult.playerId) {
                roomPlayer.state = 4;
                continue;
            }
            roomPlayer.state = 3;
        }
    }
}
