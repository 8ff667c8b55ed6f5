/*
 * Plays one round of each of seven games at board 2 of room 1. Each test sits down at a table,
 * pushes a round's packets through the stub server and checks the table's text lines. text()
 * gathers the room's game lines and the player list into one string, and has() asserts that each
 * expected part appears in it. cards() turns card numbers into byte fields for a packet line.
 * Requests the client sends back are counted through sent.
 */
package game.handler;

import static app.Emulator.waitFor;
import static game.handler.FriendsTest.push;
import static game.handler.LobbyTest.sent;
import static game.handler.LobbyTest.sitDown;
import static game.handler.LoginTest.key;
import static game.handler.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Program B: a round of each game, from its messages to the table, at
 * board 2 of room 1.
 */
public class TablesTest {

    /**
     * Builds the string afresh on each call, so it shows the table as it stands after the packets
     * pushed so far.
     */
    static String text() {
        Vector lines = new Vector();
        ServerHandler.room.addGameLines(lines);
        lines.addElement(GameRoom.getPlayers().toString());
        return String.join(" ", lines);
    }

    /**
     * Asserts that the table shows every part.
     */
    static void has(String... parts) {
        for (int i = 0; i < parts.length; i++) {
            // The whole text is the failure message, so a miss shows what the table did contain.
            assertTrue(text(), text().contains(parts[i]));
        }
    }

    static String cards(int... values) {
        String text = "";
        for (int i = 0; i < values.length; i++) {
            // Each value becomes a byte field with a leading space, so cards(0, 4) gives " b:0
            // b:4", ready to append after other fields.
            text += " b:" + values[i];
        }
        return text;
    }

    @Test
    public void tienLenRoundDealsPlaysSkipsScoresAndEnds() throws Exception {
        // Each test passes a different index, 0 to 6, one per game.
        sitDown(LobbyTest.LOBBY, 0);
        push("20 b:1 b:2 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 41, 51) + " i:1");
        // The expected text maps 0 to 3♠, 4 to 4♠, 40 to K♠, 41 to K♣ and 51 to 2♥, four numbers
        // per rank.
        has("Bài (ghế 1): 3♠ 4♠ 5♠ 6♠ 7♠ 8♠ 9♠ 10♠ J♠ Q♠ K♠ K♣ 2♥", "Lượt: bạn");
        push("20 b:1 b:2 b:0" + cards(48, 49, 50, 51, 0, 1, 4, 5, 8, 9, 12, 13, 16) + " i:7");
        // This hand holds 48 to 51, all four 2s by the same count, and it must make the client
        // send request 53 for room 1 and board 2 exactly once.
        waitFor("request 53", () -> sent("53 len=2 [01 02]") == 1);
        assertEquals(1, sent("53"));
        // The second packet names room 9 and board 9, so the table must keep showing the pair 4
        // and 5 from the first.
        push("21 b:1 b:2 i:7 b:2 b:4 b:5 i:1\n21 b:9 b:9 i:7 b:1 b:51 i:1");
        has("Trên bàn Lan: 4♠ 4♣ (Đôi)");
        // Three packets in one push (a skip, a score line and a closing text) are all expected on
        // the table together.
        push("49 b:1 b:2 i:1 i:7 z:true\n51 b:1 b:2 i:7 b:1 i:300 i:8300\n54 b:1 b:2 u:\"Het van\"");
        has("Tuan bỏ lượt", "Lan: hạng 1, +300 xu (còn 8300)", "Het van");
        push("53 b:1 b:2 i:7");
        has("Lan: Tới trắng");
        assertEquals(4, GameRoom.findPlayer(7).state);
        assertEquals(3, GameRoom.findPlayer(1).state);
        // By the same count, 3 shows as 3♥, and the round is expected to be over afterwards.
        push("50 b:1 b:2 i:7 b:1 b:3");
        has("Trên bàn Lan: 3♥");
        assertTrue(!TienLenGame.getInstance().inRound);
    }

    @Test
    public void phomRound() throws Exception {
        sitDown(LobbyTest.LOBBY, 1);
        // A deal and a play arrive in one push, and card 51 shows as 2♥ played by Lan.
        push("20 b:1 b:2 b:0" + cards(0, 1, 2, 3, 4, 5, 6, 7, 8) + " i:7 i:20\n21 b:1 b:2 i:7 i:1 b:51 b:15");
        has("3♠ 3♣ 3♦ 3♥ 4♠ 4♣ 4♦ 4♥ 5♠", "Lan đánh 2♥", "Lượt: bạn - còn ");
        // Cards 9 and 10 show under Tuan and card 11 under Lan.
        push("51 b:1 b:2 i:0 i:0 i:0 i:0 i:1 i:7 i:0 i:0 b:9 b:10 b:-1 b:11\n64 b:1 b:2 i:7 z:true b:12 b:5");
        has("Tuan: 5♣ 5♦", "Lan: 5♥", "Lan bốc bài");
        push("62 b:1 b:2 b:1 i:7 i:10 i:500 b:20 b:-1 b:-2 b:-1 b:-1 b:-1 b:21 b:-1 b:22\n69 b:1 b:2 i:7 i:0 i:0 i:0 i:0");
        has("Lan: hạng 1, 10 điểm, +500 xu", "Tuan: hạ 8♠ | rác", "Lan ù!");
        assertEquals(4, GameRoom.findPlayer(7).state);
    }

    @Test
    public void xiDzachRound() throws Exception {
        sitDown(LobbyTest.LOBBY, 2);
        // Card 44 shows as A♠ together with the 11 points sent after it.
        push("20 b:1 b:2 b:0 b:44 b:-1 i:11\n21 b:1 b:2 b:0 i:30\n49 b:1 b:2 i:7 b:-3");
        has("A♠ - 11 điểm", "Lượt: bạn");
        push("51 b:1 b:2 b:44 b:32 b:-1 b:-1 b:-1 b:-1 b:-1 b:-1 b:-1 b:7 i:500 b:-1 b:-1 b:-1 b:-1");
        has("Tuan: A♠ J♠ 7 điểm, +500 xu");
        // This packet repeats the hand with a 21-point total, and the table shows that new total.
        push("67 b:1 b:2 b:2 b:44 b:32 i:21 i:500 u:Tuan");
        has("Tuan: A♠ J♠ - 21 điểm, +500 xu");
    }

    @Test
    public void binhRoundShowsTheThreeHandsOrTheSpecialOne() throws Exception {
        sitDown(LobbyTest.LOBBY, 3);
        // A 60-second deal and a notice that Lan has finished arranging are pushed together.
        push("20 b:1 b:2 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " i:60\n62 b:1 b:2 b:1");
        has("Lan đã xếp xong", "giây để xếp bài");
        // Twelve zero ints are padded into both results packets below.
        String ints = "";
        for (int i = 0; i < 12; i++) {
            ints += " i:0";
        }
        push("51 b:1 b:2 z:false z:false" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48)
                + " b:1 b:2 b:3 b:2 b:-1 b:1 z:false b:-1 z:false b:-1 z:false b:-1" + ints + " i:300 i:100 i:100 i:100 i:-1 i:-1 i:-1");
        has("Tuan: +300 xu", "Chi 1: 3♠ 4♠ 5♠ 6♠ 7♠");
        // With the first flag true, the same cards come back as one special hand, shown by its
        // kind 4 and 6.
        push("51 b:1 b:2 z:true b:4 b:6" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " b:-1 b:-1 b:-1"
                + ints + " i:-1 i:-1 i:-1 i:-1");
        has("Mậu binh loại 4, 6 chi");
    }

    @Test
    public void caoResultsShowEachHandItsLevelAndBet() throws Exception {
        sitDown(LobbyTest.LOBBY, 4);
        push("51 b:1 b:2 b:0 b:4 b:8 b:7 i:200 b:-1 b:1 b:2 b:3 b:5 i:-200 b:-1");
        // Each hand shows its three cards, its level in nút and its signed bet.
        has("Tuan: 3♠ 4♠ 5♠ - 7 nút, +200", "3♣ 3♦ 3♥ - 5 nút, -200");
    }

    @Test
    public void caroTurnsMovesDrawOfferRefusalWinAndResults() throws Exception {
        sitDown(LobbyTest.LOBBY, 5);
        push("20 b:1 b:2 b:30 i:1\n21 b:1 b:2 i:1 b:7 b:7 i:7\n21 b:1 b:2 i:7 b:7 b:8 i:1");
        // Moves arrive 0-based and show 1-based: b:7 b:8 becomes cột 8, hàng 9.
        has("Lượt: bạn (X)", "Lan (O) cột 8, hàng 9", ". X .", ". O .");
        push("24 b:1 b:2");
        key(-6);
        // Soft key −6 answers the draw offer, and the answer goes out as request 42 with bytes 1,
        // 2 and 1.
        waitFor("the answer", () -> sent("42 len=3 [01 02 01]") == 1);
        push("26 b:1 b:2");
        assertEquals("Đối thủ không đồng ý", message());
        push("27 b:1 b:2 i:7 b:0 i:1 i:5 i:500 b:1 i:7 i:-5 i:-500");
        assertEquals("Bạn thắng", message());
        // The ±500 in the result packet is expected in the user's score and in Lan's money.
        assertEquals(10500, GameMidlet.getInstance().score);
        assertEquals(7500, GameRoom.findPlayer(7).money);
        assertEquals(2, Popup.getScoreView().rows.size());
    }

    @Test
    public void coTuongTimeoutDrawAndResults() throws Exception {
        sitDown(LobbyTest.LOBBY, 6);
        push("20 b:1 b:2 b:60 i:7\n21 b:1 b:2 i:7 b:0 b:9 i:1");
        // Squares 0 and 9 of the move show as a0 and a1.
        has("1. Lan (Đỏ): a0-a1", "Lượt: bạn (Đen)");
        push("23 b:1 b:2 i:1");
        assertEquals("Bạn thua do hết giờ mà ko đánh", message());
        push("25 b:1 b:2\n37 b:0 i:1 i:2 i:-100");
        assertEquals("Ván hòa.", message());
        assertEquals(9900, GameMidlet.getInstance().score);
        assertEquals(52, GameMidlet.getPlayer().exp);
    }

    @Test
    public void aDrawEndsTheTurn() throws Exception {
        sitDown(LobbyTest.LOBBY, 5);
        push("20 b:1 b:2 b:30 i:1\n25 b:1 b:2");
        // A draw must remove the Lượt turn line altogether.
        assertTrue(text(), !text().contains("Lượt"));
    }

    @Test
    public void aTableScrolledToItsEndShowsTheNextDealAndTheNextTableFromTheirFirstLine() throws Exception {
        sitDown(LobbyTest.LOBBY, 3);
        GameRoom table = ServerHandler.room;
        push("51 b:1 b:2 z:false z:false" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " b:1 b:2 b:3 b:2 b:-1 b:1 z:false b:-1"
                + " z:false b:-1 z:false b:-1 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:300 i:100 i:100 i:100 i:-1 i:-1 i:-1");
        // Waits for more than 8 lines so there is something to scroll, and 20 presses then take
        // the cursor to the end.
        waitFor("the results", () -> table.items.size() > 8);
        for (int i = 0; i < 20; i++) {
            key(Canvas.DOWN);
        }
        push("20 b:1 b:2 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " i:60");
        // The new deal must come with fewer lines and a cursor inside them, not left at the old
        // end.
        waitFor("the deal from its first line", () -> table.items.size() < 8 && table.selected < table.items.size());
        push("42 b:1 b:0 i:7 i:500 b:2 " + LobbyTest.PLAYERS);
        // The player list packet must also put the cursor back on the first line.
        assertEquals(0, table.selected);
    }
}
