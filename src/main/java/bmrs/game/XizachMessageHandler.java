/*
 * Decodes server packets for a table of up to five seats and drives ScreenShotScreen from them. As
 * in PhomMessageHandler, a room byte and a board byte are checked with CardGameUtil.isCurrentBoard
 * before packet.type picks which fields to read. Card lists use -1 as an end or empty marker, and
 * arrays are pre-filled with -1 so that slots nothing is read into stay empty. Exceptions while
 * reading are caught and printed, which ends handling of that packet.
 */
package bmrs.game;

import java.util.Vector;

public final class XizachMessageHandler implements PacketHandler
{

    public static XizachMessageHandler instance;

    public XizachMessageHandler(){}

    public final void handle(Packet packet) {

        try {

            if (!CardGameUtil.isCurrentBoard(packet.getReader().readByte(), packet.getReader().readByte())) {
                GameUtils.log("Fail roomId or boardId on Xizach");
                return;
            }

            switch (packet.type) {
                case 20:
                    byte b = packet.getReader().readByte();

                    Vector cards = new Vector();
                    // At most two cards are read. A -1 ends the list early and is consumed, and
                    // the score int always follows.
                    for (int i = 0; i < 2; i++) {
                        byte card = packet.getReader().readByte();
                        if (card == -1) {
                            break;
                        }
                        cards.addElement(new Card(card, true));
                    }
                    int score = packet.getReader().readInt();

                    DialogManager.closeDialog();
                    ScreenShotScreen.getInstance().dealCards(b, cards, score);
                    return;

                case 21:
                    b = packet.getReader().readByte();
                    score = packet.getReader().readInt();

                    ScreenShotScreen.getInstance().setTurn(b, score);
                    return;

                case 49:
                    int playerId = packet.getReader().readInt();
                    b = packet.getReader().readByte();

                    ScreenShotScreen.getInstance().setScores(playerId, b);
                    return;

                case 51:
                    // Five seats of up to five cards, plus one board card and one money value per
                    // seat; money stays 0 where no card is sent.
                    byte[][] hands = new byte[5][5];
                    byte[] board = new byte[5];
                    int[] money = new int[5];

                    for (int j = 0; j < 5; j++) {
                        for (int k = 0; k < 5; k++) {
                            hands[j][k] = -1;
                        }
                        board[j] = -1;
                    }
                    // a leading -1 marks an empty row
                    for (int i = 0; i < 5; i++) {
                        for (int j = 0; j < 5; j++) {
                            byte card = packet.getReader().readByte();
                            // Only a -1 in the first position ends a row: later -1 bytes are
                            // stored as cards, and a full row reads all five bytes.
                            if (j == 0 && card == -1) {
                                break;
                            }
                            hands[i][j] = card;
                        }
                    }
                    for (int j=0; j<5; j++) {
                        byte card = packet.getReader().readByte();
                        // A money int follows only a real card. Example: 7 then 100 sets board[j]
                        // = 7 and money[j] = 100, while a lone -1 leaves -1 and 0 and reads
                        // nothing more.
                        if (card != -1) {
                            board[j] = card;
                            money[j] = packet.getReader().readInt();
                        }
                    }

                    ScreenShotScreen.getInstance().showResults(hands, board, money);
                    return;

                case 62:
                    b = packet.getReader().readByte();
                    score = packet.getReader().readInt();

                    // Rows and counts follow CardGameUtil.getPlayers().size(), so the packet must
                    // hold one entry per listed player.
                    byte[][] shownCards = new byte[CardGameUtil.getPlayers().size()][5];
                    byte[] counts = new byte[CardGameUtil.getPlayers().size()];

                    for (int j = 0; j < CardGameUtil.getPlayers().size(); j++) {
                        for (int k = 0; k < 5; k++) {
                            shownCards[j][k] = -1;
                        }
                    }
                    for (int j=0; j<CardGameUtil.getPlayers().size(); j++) {
                        counts[j] = packet.getReader().readByte();
                        // A count of -1 marks a seat with nothing shown and has no cards after it;
                        // otherwise up to count cards follow, stopping early at a -1.
                        if (counts[j] == -1) {
                            continue;
                        }

                        for (int k=0; k<counts[j]; k++) {
                            byte card = packet.getReader().readByte();
                            if (card == -1) {
                                break;
                            }
                            shownCards[j][k] = card;
                        }
                    }

                    ScreenShotScreen.getInstance().showHands(score, b, shownCards, counts);
                    return;

                case 67:
                    // Expects count to be at most 5, the board's size.
                    int count = packet.getReader().readByte();
                    board = new byte[5];
                    for (int j = 0; j < 5; j++) {
                        board[j] = -1;
                    }
                    // A count of 0 or less reads no cards, and board keeps -1 in every slot not
                    // read. Example: count 2 fills board[0] and board[1].
                    for (int j = 0; j < count; j++) {
                        byte card = packet.getReader().readByte();
                        board[j] = card;
                    }

                    // The points int, the score int and the UTF name follow the cards in that
                    // order.
                    int points = packet.getReader().readInt();
                    score = packet.getReader().readInt();
                    String name = packet.getReader().readUTF();

                    ScreenShotScreen.getInstance().showResult(board, points, score, name);
                    return;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The handler that LobbyScreen2.create made; null before that.
     */
    public static XizachMessageHandler getInstance() {
        return instance;
    }

    /**
     * After this, getInstance returns null until the field is assigned again.
     */
    public static void cleanup() {
        instance = null;
    }
}
