package bmrs.game;

import java.util.Vector;

/**
 * Handles Xizach packets after the same room and board id check as other games.
 */
public final class XizachMessageHandler implements PacketHandler
{

    public static XizachMessageHandler instance;

    public XizachMessageHandler(){}

    public final void handle(Packet packet) {

        try {

            if (!CardGameUtil.checkIds(packet.input().readByte(), packet.input().readByte())) {
                GameUtils.log("Fail roomId or boardId on Xizach");
                return;
            }

            switch (packet.type) {
                case 20:
                    byte b = packet.input().readByte();

                    Vector cards = new Vector();
                    // Up to 2 cards. A -1 ends the list early and the score int follows
                    // immediately.
                    for (int i = 0; i < 2; i++) {
                        byte card = packet.input().readByte();
                        if (card == -1) {
                            break;
                        }
                        cards.addElement(new Card(card, true));
                    }
                    int score = packet.input().readInt();

                    DialogManager.hide();
                    ScreenShotScreen.getInstance().dealCards(b, cards, score);
                    return;

                case 21:
                    b = packet.input().readByte();
                    score = packet.input().readInt();

                    ScreenShotScreen.getInstance().setTurn(b, score);
                    return;

                case 49:
                    int uid = packet.input().readInt();
                    b = packet.input().readByte();

                    // The byte is sign-extended, so values range from -128 to 127.
                    ScreenShotScreen.getInstance().setScores(uid, (int) b);
                    return;

                case 51:
                    byte[][] board53 = new byte[5][5];
                    byte[] board = new byte[5];
                    int[] screenshot = new int[5];

                    // -1 in any slot means no card there.
                    for (int j = 0; j < 5; j++) {
                        for (int k = 0; k < 5; k++) {
                            board53[j][k] = -1;
                        }
                        board[j] = -1;
                    }
                    // a leading -1 marks an empty row
                    for (int i = 0; i < 5; i++) {
                        for (int j = 0; j < 5; j++) {
                            byte card = packet.input().readByte();
                            // Only a leading -1 ends a row; a non-empty row always sends 5 bytes.
                            if (j == 0 && card == -1) {
                                break;
                            }
                            board53[i][j] = card;
                        }
                    }
                    for (int j=0; j<5; j++) {
                        byte card = packet.input().readByte();
                        // A score int follows only non -1 entries; otherwise the slot's score
                        // stays 0.
                        if (card != -1) {
                            board[j] = card;
                            screenshot[j] = packet.input().readInt();
                        }
                    }

                    ScreenShotScreen.getInstance().showBoard(board53, board, screenshot);
                    return;

                case 62:
                    b = packet.input().readByte();
                    score = packet.input().readInt();

                    // Sized from the local player list, which must match the sender's count or
                    // later reads misalign.
                    byte[][] cardsAll = new byte[CardGameUtil.getPlayers().size()][5];
                    byte[] arrNb = new byte[CardGameUtil.getPlayers().size()];

                    for (int j = 0; j < CardGameUtil.getPlayers().size(); j++) {
                        for (int k = 0; k < 5; k++) {
                            cardsAll[j][k] = -1;
                        }
                    }
                    for (int j=0; j<CardGameUtil.getPlayers().size(); j++) {
                        arrNb[j] = packet.input().readByte();
                        // A count of -1 means no card bytes follow for that player.
                        if (arrNb[j] == (byte) -1) {
                            continue;
                        }

                        for (int k=0; k<arrNb[j]; k++) {
                            byte card = packet.input().readByte();
                            if (card == (byte) -1) {
                                break;
                            }
                            cardsAll[j][k] = card;
                        }
                    }

                    ScreenShotScreen.getInstance().showHands(score, b, cardsAll, arrNb);
                    return;

                case 67:
                    // Expects nb to be at most 5, the board's size.
                    int nb = packet.input().readByte();
                    board = new byte[5];
                    for (int j = 0; j < 5; j++) {
                        board[j] = -1;
                    }
                    for (int j = 0; j < nb; j++) {
                        byte card = packet.input().readByte();
                        board[j] = card;
                    }

                    int value = packet.input().readInt();
                    score = packet.input().readInt();
                    String name = packet.input().readUTF();

                    ScreenShotScreen.getInstance().showResult(board, value, score, name);
                    return;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
