package game.handler;

import java.util.Vector;

public final class ScoreUpdater {
    public static GameRoom current;

    /**
     * Applies each entry's changes to the local player and to matching room players. It
     * then hands the list to the score view.
     */
    public static void applyResults(Vector entries) {
        for (int i = 0; i < entries.size(); ++i) {
            ScoreEntry scoreEntry = (ScoreEntry)entries.elementAt(i);
            if (scoreEntry.playerId == GameMidlet.getPlayer().id) {
                GameMidlet.getPlayer().setExp(GameMidlet.getPlayer().exp + scoreEntry.expChange);
                int score = GameMidlet.getInstance().score + scoreEntry.moneyChange;
                // Score is clamped at 0, but exp is not clamped.
                if (score < 0) {
                    score = 0;
                }
                GameMidlet.getInstance().setScore(score);
            }
            for (int j = 0; j < GameRoom.getPlayers().size(); ++j) {
                Player roomPlayer = (Player)GameRoom.getPlayers().elementAt(j);
                if (scoreEntry.playerId != roomPlayer.id) continue;
                scoreEntry.seat = roomPlayer.seat;
                scoreEntry.avatar.id = roomPlayer.avatar;
                if (roomPlayer.money != 0) {
                    // Integer percent of the room player's money. For example, 15 * 100 / 60
                    // = 25. A zero total leaves percent unchanged.
                    scoreEntry.percent = scoreEntry.moneyChange * 100 / roomPlayer.money;
                }
                int score = roomPlayer.getMoney() + scoreEntry.moneyChange;
                if (score < 0) {
                    score = 0;
                }
                roomPlayer.setMoney(score);
                roomPlayer.setExp(roomPlayer.exp + scoreEntry.expChange);
            }
        }
        // Rows are set after the seat, rank and percent are filled in above.
        Popup.getScoreView().rows = entries;
    }

    public static final GameRoom getCurrent() {
        return current;
    }

    public static final void setCurrent(GameRoom gameRoom) {
        current = gameRoom;
    }

    public static void cleanup() {
        current = null;
    }
}
