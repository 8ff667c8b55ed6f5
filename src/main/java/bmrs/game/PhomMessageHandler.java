/*
 * Decodes server packets for a table with four seats and drives DuelScreen from them. handle first
 * reads a room byte and a board byte and drops the packet unless CardGameUtil.isCurrentBoard
 * accepts them. It then switches on packet.type, reads that type's fields in a fixed order and
 * calls one DuelScreen method, in most cases after closing the open dialog. Any exception while
 * reading or dispatching is caught and printed, so a short packet simply stops being handled. The
 * instance field is set from outside and cleared by cleanup.
 */
package bmrs.game;

import java.util.Vector;

public final class PhomMessageHandler implements PacketHandler
{

    public static PhomMessageHandler instance;

    public PhomMessageHandler(){}

    public final void handle(Packet packet) {

        boolean flag;
        int playerId, temp1, index, slot;
        byte temp4, temp5, temp6;
        Vector hand;

        try {
            // The two bytes are read left to right, room before board, and are consumed even when
            // the packet is dropped.
            if (!CardGameUtil.isCurrentBoard(packet.getReader().readByte(), packet.getReader().readByte())) {
                GameUtils.log("Fail roomID or boardID on Phom");
                return;
            }

            // Types with no case are ignored after the board check.
            switch (packet.type) {
                case 20:
                    // Deal packet: one byte, then nine card values, then two ints, in that order.
                    temp5 = packet.getReader().readByte();
                    hand = new Vector();
                    for (int i = 0; i < 9; i++) {
                        temp4 = packet.getReader().readByte();
                        hand.addElement(new Card(temp4));
                    }
                    playerId = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();

                    // Game state, dialog and round are reset before the nine new cards reach
                    // dealCards.
                    GameState.reset();
                    DialogManager.closeDialog();
                    CardGameUtil.resetRound();
                    DuelScreen.getInstance().dealCards(temp5, hand, playerId, temp1);
                    return;

                case 21:
                    playerId = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();
                    temp5 = packet.getReader().readByte();
                    temp6 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().playCards(playerId, temp1, temp5, temp6);
                    return;

                case 49:
                    playerId = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();

                    DuelScreen.getInstance().setTurn(playerId, temp1);
                    return;

                case 51:
                    // These four ints come before the player ids in the packet, so they are read
                    // first to reach them.
                    int[] unusedValues = new int[4];
                    for (int i = 0; i < 4; i++) {
                        unusedValues[i] = packet.getReader().readInt();
                    }

                    int[] playerIds = new int[4];
                    for (int i = 0; i < 4; i++) {
                        playerIds[i] = packet.getReader().readInt();
                    }

                    // One row per seat, 11 slots each, with -1 marking an empty slot.
                    int[][] cards = new int[4][11];
                    for (int i=0; i<4; i++) {
                        for (int k = 0; k < 11; k++) {
                            cards[i][k] = -1;
                        }
                    }
                    index = 0;
                    slot = 0;
                    int value;
                    // -1 separates the players' card lists
                    while (packet.getReader().available() > 0) {
                        value = packet.getReader().readByte();
                        // The seat index stops at 3 and the slot at 10, so extra separators
                        // restart seat 3's list and extra cards overwrite slot 10. Example: bytes
                        // 5, 6, -1, 7 give seat 0 the cards 5 and 6 and seat 1 the card 7.
                        if (value == -1) {
                            if (index < 3) {
                                index++;
                            }
                            slot=0;
                        } else {
                            cards[index][slot] = value;
                            if (slot < 10) {
                                slot++;
                            }
                        }
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().setBoard(playerIds, cards);
                    return;

                case 62:
                    // Round end: a byte, two ints and a money int, then per-seat card lists in two
                    // sections.
                    temp4 = packet.getReader().readByte();

                    playerId = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();
                    int money = packet.getReader().readInt();

                    cards = new int[4][4];
                    int[][] indexed = new int[4][3];
                    for (int i=0; i<4; i++) {
                        for (int k = 0; k < 4; k++) {
                            cards[i][k] = -1;
                            if (k < 3) {
                                indexed[i][k] = -1;
                            }
                        }
                    }

                    index = 0;
                    slot = 0;
                    byte card;
                    // Up to three bytes per seat. A -1 or -2 ends that seat early and is consumed,
                    // but a seat with three values reads no end marker. Example: 10, -1 gives
                    // indexed[0] = [10, -1, -1].
                    for (int i = 0; i < 4; i++) {
                        for (int k = 0; k < 3; k++) {
                            card = packet.getReader().readByte();
                            if (card == -2) {
                                break;
                            }
                            if (card == -1) {
                                break;
                            }
                            indexed[i][k] = card;
                        }
                    }

                    // The rest of the packet fills cards as in the board packet, with the seat
                    // stopping at 3 and the slot at 3. Once at seat 3, a -1 is stored as a card.
                    while (packet.getReader().available() > 0) {
                        card = packet.getReader().readByte();
                        if (index < 3 && card == -1) {
                            index++;
                            slot = 0;
                        } else {
                            cards[index][slot] = card;
                            if (slot < 3) {
                                slot++;
                            }
                        }

                    }

                    DuelScreen.getInstance().endRound(temp4, playerId, temp1, cards, indexed, money);
                    return;

                case 63:
                    temp4 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().playerPass(temp4);
                    return;

                case 64:
                    playerId = packet.getReader().readInt();
                    flag = packet.getReader().readBoolean();
                    temp4 = 0;

                    // The extra byte comes before the last byte and is present only when the flag
                    // is set; otherwise drawCard gets 0.
                    if (flag) {
                        temp4 = packet.getReader().readByte();
                    }
                    temp5 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().drawCard(flag, temp4, playerId, temp5);
                    return;

                case 65:
                    playerId = packet.getReader().readInt();
                    flag = packet.getReader().readBoolean();
                    boolean done = packet.getReader().readBoolean();

                    // The four player ids are read to reach the card bytes that follow.
                    playerIds = new int[4];
                    for (int i = 0; i < 4; i++) {
                        playerIds[i] = packet.getReader().readInt();
                    }

                    // Every remaining byte goes into the 12 slots in order. A 13th byte throws,
                    // and the catch ends handling before showCards.
                    int[] shownCards = new int[12];
                    for (int k = 0; k < 12; k++) {
                        shownCards[k] = -1;
                    }
                    index = 0;
                    while (packet.getReader().available() > 0) {
                        card = packet.getReader().readByte();
                        shownCards[index] = card;
                        index++;
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().showCards(flag, shownCards, done, playerId);
                    return;

                case 67:
                    flag = packet.getReader().readBoolean();

                    // When the flag is clear no byte follows and -1 is passed.
                    temp6 = -1;
                    if (flag) {
                        temp6 = packet.getReader().readByte();
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().showCardsOrNot(flag, temp6);
                    return;

                case 68:
                    temp4 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().passTurnTo(temp4);
                    return;

                case 69:
                    playerId = packet.getReader().readInt();

                    playerIds = new int[4];
                    for (int i = 0; i < 4; i++) {
                        playerIds[i] = packet.getReader().readInt();
                    }

                    DuelScreen.getInstance().setWinner(playerId);
                    return;

                case 70:
                    playerId = packet.getReader().readInt();

                    DuelScreen.getInstance().clearTable();

                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The handler that LobbyScreen2.create made; null before that.
     */
    public static PhomMessageHandler getInstance() {
        return instance;
    }

    /**
     * After this, getInstance returns null until the field is assigned again.
     */
    public static void cleanup() {
        instance = null;
    }
}
