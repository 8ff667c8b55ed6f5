/*
 * Decodes Tien Len game messages and routes each one to the game view or to RoomStateHandler.
 * Every message starts with a room byte and a board byte, which are checked against GameRoom
 * before the type is switched on. Each case then reads its remaining fields in a fixed order, so
 * the reads must match the body layout exactly. initialize creates both static singletons and
 * cleanup clears them. Unlisted types are ignored, and any read error is printed and the message
 * dropped.
 */
package game.handler;

import java.util.Vector;

public final class TienLenPacketHandler
implements MessageHandler {
    public static TienLenPacketHandler instance;
    /**
     * Created by initialize and exposed through accessors; handle calls RoomStateHandler's static
     * methods and does not read this field.
     */
    private static RoomStateHandler roomHandler;

    public TienLenPacketHandler() {
    }

    @Override
    public final void handle(Message message) {
        try {
            byte roomId = message.getReader().readByte();
            byte boardId = message.getReader().readByte();
            if (!GameRoom.isValidRoom(roomId, boardId)) {
                GameUtil.log("Fail roomID or boardID on Tien Len");
                return;
            }
            switch (message.type) {
                case 20: {
                    byte seat = message.getReader().readByte();
                    Vector<Card> hand = new Vector<Card>();
                    // A dealt hand is always 13 card bytes, followed by an int player id.
                    for (int i = 0; i < 13; i++) {
                        hand.addElement(new Card(message.getReader().readByte()));
                    }
                    int playerId = message.getReader().readInt();
                    Util.resetTick();
                    Popup.hide();
                    // The same room check as on entry, repeated before GameRoom.reset clears the
                    // room state and the hand is dealt.
                    if (!GameRoom.isValidRoom(roomId, boardId)) return;
                    GameRoom.reset();
                    TienLenGame.getInstance().dealCards(playerId, seat, hand);
                    // Nothing is sent unless ComboRules accepts the card values of the new hand,
                    // given whether this player plays first.
                    if (!bmrs.game.ComboRules.isSpecialHand(Card.values(hand), TienLenGame.getInstance().playsFirst)) return;
                    // the dealt hand passed the rule check: send command 53 for this room and board
                    Message reply = new Message(53);
                    // The reply carries only the room and board bytes; a write failure is
                    // swallowed, and the reply is still sent.
                    try {
                        reply.getWriter().writeByte(roomId);
                        reply.getWriter().writeByte(boardId);
                    }
                    catch (Exception exception) {}
                    ServerConnection.instance().send(reply);
                    return;
                }
                case 21: {
                    int playerId = message.getReader().readInt();
                    byte count = message.getReader().readByte();
                    // count is a signed byte, so at most 127 cards; a negative count makes the
                    // allocation throw, and the outer catch prints it.
                    byte[] cards = new byte[count];
                    for (int i = 0; i < count; ++i) {
                        cards[i] = message.getReader().readByte();
                    }
                    int nextPlayerId = message.getReader().readInt();
                    Popup.clear();
                    // Marks the round as in progress before the play is handed on; handleStatus is
                    // the shown place that clears it.
                    TienLenGame.getInstance().inRound = true;
                    TienLenGame.getInstance().handleTurnAt(playerId, cards, nextPlayerId);
                    return;
                }
                case 53: {
                    TurnResult turnResult = new TurnResult();
                    turnResult.playerId = message.getReader().readInt();
                    // Sized for a full 13-card hand.
                    turnResult.cards = new byte[13];
                    try {
                        for (int i = 0; i < 13; ++i) {
                            turnResult.cards[i] = message.getReader().readByte();
                        }
                    }
                    catch (Exception exception) {
                        // A body shorter than 13 card bytes drops the cards entirely, so
                        // handleTurnResult skips showing a turn but still announces the player.
                        turnResult.cards = null;
                    }
                    RoomStateHandler.handleTurnResult(turnResult);
                    return;
                }
                case 51: {
                    int playerId = message.getReader().readInt();
                    byte place = message.getReader().readByte();
                    int change = message.getReader().readInt();
                    int money = message.getReader().readInt();
                    // All four values go to handleUpdate unchecked.
                    TienLenGame.getInstance().handleUpdate(playerId, place, change, money);
                    return;
                }
                case 49: {
                    int playerId = message.getReader().readInt();
                    int nextPlayerId = message.getReader().readInt();
                    // newTurn is the last field, read after the two player ids.
                    boolean newTurn = message.getReader().readBoolean();
                    Popup.clear();
                    TienLenGame.getInstance().handleSkip(playerId, nextPlayerId, newTurn);
                    return;
                }
                case 50: {
                    // an empty body means no player to show
                    if (message.getReader().available() > 0) {
                        int playerId = message.getReader().readInt();
                        byte count = message.getReader().readByte();
                        byte[] cards = new byte[count];
                        for (int i = 0; i < count; ++i) {
                            cards[i] = message.getReader().readByte();
                        }
                        RoomStateHandler.handleStatus(playerId, cards);
                        return;
                    }
                    // -1 tells handleStatus to clear the board and stop without showing a turn.
                    RoomStateHandler.handleStatus(-1, null);
                    return;
                }
                case 54: {
                    // A single UTF string is the only field after room and board.
                    String text = message.getReader().readUTF();
                    TienLenGame.getInstance().showMessage(text);
                    return;
                }
            }
        }
        catch (Exception exception) {
            // A failed read inside a case ends here, and any side effects that case already made
            // stay applied.
            exception.printStackTrace();
        }
    }

    /**
     * Must run before getInstance returns a handler; it replaces both singletons with new objects.
     */
    public static void initialize() {
        TienLenPacketHandler.instance = new TienLenPacketHandler();
        TienLenPacketHandler.roomHandler = new RoomStateHandler();
    }

    public static final TienLenPacketHandler getInstance() {
        return instance;
    }

    public static final void setInstance(TienLenPacketHandler tienLenPacketHandler) {
        instance = tienLenPacketHandler;
    }

    public static final RoomStateHandler getRoomHandler() {
        return roomHandler;
    }

    public static final void setRoomHandler(RoomStateHandler roomStateHandler) {
        roomHandler = roomStateHandler;
    }

    /**
     * After this, getInstance returns null until initialize or setInstance runs again.
     */
    public static void cleanup() {
        instance = null;
        roomHandler = null;
    }
}
