package bmrs.game;

import java.util.Vector;

/**
 * Handles Phom packets after checking the room and board id bytes.
 */
public final class PhomMessageHandler implements PacketHandler
{

    public static PhomMessageHandler instance;

    public PhomMessageHandler(){}

    /**
     * Fields must be read in sender order. Any read error is printed and the packet dropped.
     * Unhandled types do nothing.
     */
    public final void handle(Packet packet) {

        boolean temp;
        int temp0, temp1, temp2, temp3;
        byte temp4, temp5, temp6;
        Vector temp7;

        try {
            // Java evaluates arguments left to right, so the first byte is the room id.
            if (!CardGameUtil.isCurrentBoard(packet.getReader().readByte(), packet.getReader().readByte())) {
                GameUtils.log("Fail roomID or boardID on Phom");
                return;
            }

            switch (packet.type) {
                // One byte, then exactly 9 card bytes, then two ints. Game state is reset before
                // dealing.
                case 20:
                    temp5 = packet.getReader().readByte();
                    temp7 = new Vector();
                    for (int temp0x = 0; temp0x < 9; temp0x++) {
                        temp4 = packet.getReader().readByte();
                        temp7.addElement(new Card(temp4));
                    }
                    temp0 = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();

                    GameState.reset();
                    DialogManager.closeDialog();
                    CardGameUtil.resetRound();
                    DuelScreen.getInstance().dealCards(temp5, temp7, temp0, temp1);
                    return;

                case 21:
                    temp0 = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();
                    temp5 = packet.getReader().readByte();
                    temp6 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().playCards(temp0, temp1, temp5, temp6);
                    return;

                case 49:
                    temp0 = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();

                    DuelScreen.getInstance().setTurn(temp0, temp1);
                    return;

                case 51:
                    int[] unusedValues = new int[4];
                    for (int temp0x = 0; temp0x < 4; temp0x++) {
                        unusedValues[temp0x] = packet.getReader().readInt();
                    }

                    int[] player = new int[4];
                    for (int temp0x = 0; temp0x < 4; temp0x++) {
                        player[temp0x] = packet.getReader().readInt();
                    }

                    // Up to 11 cards per player; -1 marks an empty slot.
                    int[][] cards = new int[4][11];
                    for (int temp0x=0; temp0x<4; temp0x++) {
                        for (int k = 0; k < 11; k++) {
                            cards[temp0x][k] = -1;
                        }
                    }
                    temp2 = 0;
                    temp3 = 0;
                    int temp9;
                    // -1 separates the players' card lists
                    while (packet.getReader().available() > 0) {
                        temp9 = packet.getReader().readByte();
                        if (temp9 == -1) {
                            // Indexes are capped at player 3 and slot 10, so extra separators or
                            // cards overwrite the last slot instead of overflowing.
                            if (temp2 < 3) {
                                temp2++;
                            }
                            temp3=0;
                        } else {
                            cards[temp2][temp3] = temp9;
                            if (temp3 < 10) {
                                temp3++;
                            }
                        }
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().setBoard(player, cards);
                    return;

                case 62:
                    temp4 = packet.getReader().readByte();

                    temp0 = packet.getReader().readInt();
                    temp1 = packet.getReader().readInt();
                    int temp11 = packet.getReader().readInt();

                    cards = new int[4][4];
                    int[][] indexed = new int[4][3];
                    for (int temp0x=0; temp0x<4; temp0x++) {
                        for (int k = 0; k < 4; k++) {
                            cards[temp0x][k] = -1;
                            if (k < 3) {
                                indexed[temp0x][k] = -1;
                            }
                        }
                    }

                    temp2 = 0;
                    temp3 = 0;
                    byte temp10;
                    // Each player's list holds up to 3 bytes and ends early at -1 or -2. A full
                    // list of 3 has no terminator.
                    for (int temp0x = 0; temp0x < 4; temp0x++) {
                        for (int k = 0; k < 3; k++) {
                            temp10 = packet.getReader().readByte();
                            if (temp10 == -2) {
                                break;
                            }
                            if (temp10 == -1) {
                                break;
                            }
                            indexed[temp0x][k] = temp10;
                        }
                    }

                    while (packet.getReader().available() > 0) {
                        temp10 = packet.getReader().readByte();
                        // Same capping as type 51, at player 3 and slot 3.
                        if (temp2 < 3 && temp10 == -1) {
                            temp2++;
                            temp3 = 0;
                        } else {
                            cards[temp2][temp3] = temp10;
                            if (temp3 < 3) {
                                temp3++;
                            }
                        }

                    }

                    DuelScreen.getInstance().endRound(temp4, temp0, temp1, cards, indexed, temp11);
                    return;

                case 63:
                    temp4 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().playerPass(temp4);
                    return;

                case 64:
                    temp0 = packet.getReader().readInt();
                    temp = packet.getReader().readBoolean();
                    temp4 = 0;

                    // The extra byte is present only when the flag is true; otherwise 0 is passed
                    // on.
                    if (temp) {
                        temp4 = packet.getReader().readByte();
                    }
                    temp5 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().bid(temp, temp4, temp0, temp5);
                    return;

                case 65:
                    temp0 = packet.getReader().readInt();
                    temp = packet.getReader().readBoolean();
                    boolean secondFlag = packet.getReader().readBoolean();

                    player = new int[4];
                    for (int temp0x = 0; temp0x < 4; temp0x++) {
                        player[temp0x] = packet.getReader().readInt();
                    }

                    // Fits at most 12 trailing bytes. Unfilled slots stay -1.
                    int[] shownCards = new int[12];
                    for (int k = 0; k < 12; k++) {
                        shownCards[k] = -1;
                    }
                    temp2 = 0;
                    while (packet.getReader().available() > 0) {
                        temp10 = packet.getReader().readByte();
                        shownCards[temp2] = temp10;
                        temp2++;
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().showCards(temp, shownCards, secondFlag, temp0);
                    return;

                case 67:
                    temp = packet.getReader().readBoolean();

                    // -1 is passed on when no byte follows.
                    temp6 = -1;
                    if (temp) {
                        temp6 = packet.getReader().readByte();
                    }

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().showCardsOrNot(temp, temp6);
                    return;

                case 68:
                    temp4 = packet.getReader().readByte();

                    DialogManager.closeDialog();
                    DuelScreen.getInstance().setPlayer(temp4);
                    return;

                case 69:
                    temp0 = packet.getReader().readInt();

                    player = new int[4];
                    for (int temp0x = 0; temp0x < 4; temp0x++) {
                        player[temp0x] = packet.getReader().readInt();
                    }

                    DuelScreen.getInstance().setWinner(temp0);
                    return;

                case 70:
                    temp0 = packet.getReader().readInt();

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

    public static void cleanup() {
        instance = null;
    }
}
