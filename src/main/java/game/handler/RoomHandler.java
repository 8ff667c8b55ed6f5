package game.handler;

import java.util.Vector;

/**
 * Decodes the Caro and Co Tuong messages: game start, moves, win, timeout, the draw offer and its
 * outcome, and the round's results. The table is ScoreUpdater.current (CaroMessageHandler or
 * XiangqiMessageHandler). Fields must be read in exactly the order they were written.
 */
public final class RoomHandler implements MessageHandler {
    private static SeatMenu drawOffer;
    private static RoomHandler instance;

    public RoomHandler() {
    }

    /**
     * Must run before handle is used; case 24 relies on drawOffer being set.
     */
    public static void initialize() {
        instance = new RoomHandler();
        drawOffer = new SeatMenu();
    }

    /**
     * The handler that initialize made; null before that.
     */
    public static RoomHandler instance() {
        return instance;
    }

    public final void handle(Message message) {
        try {
            // Every type except 37 begins with two id bytes, which are consumed here. Because of
            // the short-circuit, type 37 reads none of them.
            if (message.type != 37 && !GameRoom.isValidRoom(message.getReader().readByte(), message.getReader().readByte())) {
                GameUtil.log("Fail roomId or boardID on Co");
                return;
            }

            // Cases 20 to 26 return early. Only 27 and 37 go on to read the trailing result list.
            switch (message.type) {
                case 20: {
                    byte seconds = message.getReader().readByte();
                    int playerId = message.getReader().readInt();
                    Popup.clear();
                    Popup.hideAll();
                    // The seconds are read first but are passed second.
                    ScoreUpdater.current.setCurrentTurn(playerId, seconds);
                    ScoreUpdater.current.restartTimer();
                    return;
                }

                case 21: {
                    int playerId = message.getReader().readInt();
                    byte first = message.getReader().readByte();
                    byte second = message.getReader().readByte();
                    int nextPlayerId = message.getReader().readInt();
                    // The wait shown since the player's own move closes before the move shows.
                    Popup.getDialog().close();
                    ScoreUpdater.current.applyMove(playerId, first, second, nextPlayerId);
                    return;
                }

                case 22: {
                    int winnerId = message.getReader().readInt();
                    byte first = message.getReader().readByte();
                    byte second = message.getReader().readByte();
                    Popup.getDialog().close();
                    ScoreUpdater.current.applyMove(winnerId, first, second, -1);
                    String winnerName = GameRoom.getPlayerName(winnerId);
                    ScoreUpdater.current.showMessage(winnerName + " đã chiến thắng");
                    GameRoom.reset();
                    return;
                }

                case 23: {
                    int playerId = message.getReader().readInt();
                    String text;
                    // The id is the player who ran out of time: a match with the local id is a
                    // loss.
                    if (playerId == GameMidlet.getPlayer().id) {
                        text = "Bạn thua do hết giờ mà ko đánh";
                    } else {
                        text = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    }
                    ScoreUpdater.current.showMessage(text);
                    ScoreUpdater.current.setTurn(-1);
                    GameRoom.reset();
                    return;
                }

                case 24:
                    // The offer's OK accepts the draw and "Không" refuses it (SeatStatusOnAction
                    // and SeatStatusOffAction answer with request 42).
                    Popup.getDialog().close();
                    drawOffer.show();
                    return;

                case 25:
                    ScoreUpdater.current.showMessage("Ván hòa.");
                    ScoreUpdater.current.setTurn(-1);
                    GameRoom.reset();
                    return;

                case 26:
                    ScoreUpdater.current.showMessage("Đối thủ không đồng ý");
                    return;

                case 27: {
                    int playerId = message.getReader().readInt();
                    String text;
                    // The id is the player who lost.
                    if (playerId == GameMidlet.getPlayer().id) {
                        text = "Bạn thua";
                    } else {
                        text = "Bạn thắng";
                    }
                    ScoreUpdater.current.showMessage(text);
                    ScoreUpdater.current.setTurn(-1);
                    GameRoom.reset();
                    break;
                }

                case 37:
                    break;

                default:
                    return;
            }

            Vector results = new Vector();
            // Each record takes 13 bytes (seat 1, id 4, experience 4, money 4). No records still
            // passes an empty list on, but a truncated record throws, so no results are applied.
            while (message.getReader().available() > 0) {
                ScoreEntry entry = new ScoreEntry();
                entry.seat = message.getReader().readByte();
                entry.playerId = message.getReader().readInt();
                entry.expChange = message.getReader().readInt();
                entry.moneyChange = message.getReader().readInt();
                results.addElement(entry);
            }

            ScoreUpdater.applyResults(results);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
