/*
 * Decodes Cao game messages. handle first checks the room byte and board byte against GameRoom.
 * For type 51 it reads four seats, each with up to three cards and an optional score and amount,
 * then hides the popup and passes the arrays to the Cao game view. Other types are ignored. The
 * static instance is only set, read and cleared through the accessors.
 */
package game.handler;

import java.util.Vector;

public final class CaoPacketHandler implements MessageHandler {
    public static CaoPacketHandler instance;

    public CaoPacketHandler() {
    }

    public final void handle(Message message) {
        try {
            // Both bytes are read in order, room then board, before the type is looked at, so a
            // failed check leaves the rest of the body unread.
            if (!GameRoom.isValidRoom(message.getReader().readByte(), message.getReader().readByte())) {
                GameUtil.log("Fail roomID or boardID on Cao");
                return;
            }
            switch (message.type) {
                case 51: {
                    Vector[] hands = new Vector[4];
                    byte[] scores = new byte[4];
                    int[] amounts = new int[4];
                    for (byte seat = 0; seat < 4; seat++) {
                        hands[seat] = new Vector();
                        byte card = -1;
                        // up to 3 cards per seat; -1 ends the list and means no totals follow
                        for (byte cardIndex = 0; cardIndex < 3 && (card = message.getReader().readByte()) != -1; cardIndex++) {
                            hands[seat].addElement(new Card(card, true));
                        }
                        // card still holds the third card when all three slots were filled, so
                        // totals follow. For example, bytes 5, 9, 12 give three cards then a score
                        // byte and an int, while 5, -1 gives one card and leaves that seat's score
                        // and amount at 0.
                        if (card != -1) {
                            scores[seat] = message.getReader().readByte();
                            amounts[seat] = message.getReader().readInt();
                        }
                    }
                    Popup.hide();
                    CaoGame.instance().show(hands, scores, amounts);
                    return;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static final CaoPacketHandler getInstance() {
        return instance;
    }

    public static final void setInstance(CaoPacketHandler caoPacketHandler) {
        instance = caoPacketHandler;
    }

    public static void cleanup() {
        instance = null;
    }
}
