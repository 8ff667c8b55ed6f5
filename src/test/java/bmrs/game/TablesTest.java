/*
 * Plays one round of each card and board game against the emulated server and checks what the
 * current table renders. Each test seats the client with `LobbyTest.sitDown` and feeds packets
 * with `push`. It then reads the table through `text`, which joins the table's game lines with the
 * players list into one string. `has` asserts on substrings of that string, and `cards` builds the
 * card fields of deal and result packets. Some tests also check request counts through `sent`, or
 * the fields of players found by id.
 */
package bmrs.game;

import static app.Emulator.waitFor;
import static bmrs.game.FriendsTest.push;
import static bmrs.game.LobbyTest.sent;
import static bmrs.game.LoginTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Program A: a round of each game, from its packets to the table.
 */
public class TablesTest {

    /**
     * Renders the current table to one space-joined string: the game's own lines first, then the
     * players list's `toString()`, so assertions can match cards, turns and results alike.
     */
    static String text() {
        CardGameUtil table = GameController.getCurrentTable();
        Vector lines = new Vector();
        table.addGameLines(lines);
        lines.addElement(CardGameUtil.getPlayers().toString());
        return String.join(" ", lines);
    }

    /**
     * Asserts that the table shows every part.
     */
    static void has(String... parts) {
        // `text()` is built again for the failure message, so a failed part reports the whole
        // table as it stood.
        for (int i = 0; i < parts.length; i++) {
            assertTrue(text(), text().contains(parts[i]));
        }
    }

    /**
     * Prefixes each value with " b:", so `cards(0, 4)` gives " b:0 b:4" and no values give "". The
     * result is appended straight after the fixed fields of a packet.
     */
    static String cards(int... values) {
        String text = "";
        for (int i = 0; i < values.length; i++) {
            text += " b:" + values[i];
        }
        return text;
    }

    @Test
    public void tienLenRoundDealsPlaysSkipsScoresAndEnds() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY);
        // The assertion below pairs these values with cards in order: 0 with 3♠, 4 with 4♠ and so
        // on up to 40 with K♠, then 41 with K♣ and 51 with 2♥.
        push("20 b:1 b:1 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 41, 51) + " i:1");
        has("Bài (ghế 1): 3♠ 4♠ 5♠ 6♠ 7♠ 8♠ 9♠ 10♠ J♠ Q♠ K♠ K♣ 2♥");
        has("Lượt: bạn");
        // A second deal, after which request 53 must go out; the count below checks it was sent
        // exactly once over both deals.
        push("20 b:1 b:1 b:0" + cards(48, 49, 50, 51, 0, 1, 4, 5, 8, 9, 12, 13, 16) + " i:7");
        waitFor("request 53", () -> sent().contains("<- 53 len=2 [01 01]"));
        assertEquals(1, sent().split("<- 53").length - 1);
        push("21 b:1 b:1 i:7 b:2 b:4 b:5 i:1\n21 b:9 b:9 i:7 b:1 b:51 i:1");
        has("Trên bàn Lan: 4♠ 4♣ (Đôi)");
        push("49 b:1 b:1 i:1 i:7 z:true\n51 b:1 b:1 i:7 b:1 i:300 i:8300\n54 b:1 b:1 u:\"Het van\"");
        has("Tuan bỏ lượt", "Lan: hạng 1, +300 xu (còn 8300)", "Het van");
        push("53 b:1 b:1 i:7");
        has("Lan: Tới trắng");
        // Player 7, whose instant win was just shown, and player 1 end the round in different
        // states, 4 and 3.
        assertEquals(4, CardGameUtil.findPlayer(7).state);
        assertEquals(3, CardGameUtil.findPlayer(1).state);
        push("50 b:1 b:1 i:7 b:1 b:3");
        has("Trên bàn Lan: 3♥");
        // After packet 50 the round must no longer count as active on the chat screen.
        assertTrue(!ChatScreen.getInstance().roundActive);
    }

    @Test
    public void phomRound() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 1);
        // With nine values, 0 to 8, the hand reads 3♠ 3♣ 3♦ 3♥ 4♠ 4♣ 4♦ 4♥ 5♠, so the suit cycles
        // within each rank.
        push("20 b:1 b:1 b:0" + cards(0, 1, 2, 3, 4, 5, 6, 7, 8) + " i:7 i:20\n21 b:1 b:1 i:7 i:1 b:51 b:15");
        has("3♠ 3♣ 3♦ 3♥ 4♠ 4♣ 4♦ 4♥ 5♠", "2♥");
        push("51 b:1 b:1 i:0 i:0 i:0 i:0 i:1 i:7 i:0 i:0 b:9 b:10 b:-1 b:11\n64 b:1 b:1 i:7 z:true b:12 b:5");
        has("Tuan: 5♣ 5♦", "Lan: 5♥");
        push("62 b:1 b:1 b:1 i:7 i:10 i:500 b:20 b:-1 b:-2 b:-1 b:-1 b:-1 b:21 b:-1 b:22\n69 b:1 b:1 i:7 i:0 i:0 i:0 i:0");
        has("Lan: hạng 1, 10 điểm");
        assertTrue(CardGameUtil.findPlayer(7).state == 4);
    }

    @Test
    public void xiDzachRound() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 2);
        push("20 b:1 b:1 b:0 b:44 b:-1 i:11\n21 b:1 b:1 b:0 i:30\n49 b:1 b:1 i:7 b:-3");
        has("A♠", "Lượt: bạn");
        push("51 b:1 b:1 b:44 b:32 b:-1 b:-1 b:-1 b:-1 b:-1 b:-1 b:-1 b:7 i:500 b:-1 b:-1 b:-1 b:-1");
        has("A♠ J♠", "+500");
        push("67 b:1 b:1 b:2 b:44 b:32 i:21 i:500 u:Tuan");
        has("Tuan: A♠ J♠ - 21 điểm, +500 xu");
    }

    @Test
    public void binhRoundShowsTheThreeHandsOrTheSpecialOne() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 3);
        push("20 b:1 b:1 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " i:60\n62 b:1 b:1 b:1");
        has("đã xếp xong", "giây để xếp bài");
        String ints = "";
        for (int i = 0; i < 12; i++) {
            ints += " i:0";
        }
        // Twelve zero ints are spliced in by the loop above; the two result packets of this test
        // share that run of fields.
        push("51 b:1 b:1 z:false z:false" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48)
                + " b:1 b:2 b:3 b:2 b:-1 b:1 z:false b:-1 z:false b:-1 z:false b:-1" + ints + " i:300 i:100 i:100 i:100 i:-1 i:-1 i:-1");
        has("+300", "Chi 1: 3♠ 4♠ 5♠ 6♠ 7♠");
        // The `true` flag after the header selects the special-hand layout, which the assertion
        // expects as one line naming type 4 and 6 hands, not three separate hands.
        push("51 b:1 b:1 z:true b:4 b:6" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " b:-1 b:-1 b:-1"
                + ints + " i:-1 i:-1 i:-1 i:-1");
        has("Mậu binh loại 4, 6 chi");
    }

    @Test
    public void caoResultsShowEachHandItsLevelAndBet() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 4);
        push("51 b:1 b:1 b:0 b:4 b:8 b:7 i:200 b:-1 b:1 b:2 b:3 b:5 i:-200 b:-1");
        has("3♠ 4♠ 5♠ - 7 nút, +200", "3♣ 3♦ 3♥ - 5 nút, -200");
    }

    @Test
    public void caroTurnsMovesDrawOfferRefusalWinAndResults() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 5);
        push("20 b:1 b:1 b:30 i:1\n21 b:1 b:1 i:1 b:7 b:7 i:7\n21 b:1 b:1 i:7 b:7 b:8 i:1");
        has("Lượt: bạn (X)", "X", "O");
        push("24 b:1 b:1");
        // The soft key -6 answers the offer from packet 24; request 42 must follow before the
        // refusal in packet 26 is pushed.
        key(-6);
        waitFor("the answer", () -> sent().contains("<- 42 len=3 [01 01 01]"));
        push("26 b:1 b:1");
        assertEquals("Đối thủ không đồng ý", LoginTest.message());
        push("27 b:1 b:1 i:7 b:0 i:1 i:5 i:500 b:1 i:7 i:-5 i:-500");
        assertEquals("Bạn thắng", LoginTest.message());
        assertEquals(10500, GameMidlet.getPlayer().money);
        assertEquals(7500, CardGameUtil.findPlayer(7).money);
        // Passes either while the table still shows a turn or once the round results hold two
        // entries.
        assertTrue(text().contains("Lượt") || DialogManager.getRoundResults().results.size() == 2);
    }

    @Test
    public void coTuongTimeoutDrawAndResults() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 6);
        push("20 b:1 b:1 b:60 i:7\n21 b:1 b:1 i:7 b:0 b:9 i:1");
        has("1. Lan (Đỏ)");
        push("23 b:1 b:1 i:1");
        assertEquals("Bạn thua do hết giờ mà ko đánh", LoginTest.message());
        push("25 b:1 b:1\n37 b:0 i:1 i:2 i:-100");
        assertEquals("Ván hòa.", LoginTest.message());
        assertEquals(9900, GameMidlet.getPlayer().money);
        assertEquals(52, GameMidlet.getPlayer().exp);
    }

    @Test
    public void aDrawEndsTheTurn() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 5);
        push("20 b:1 b:1 b:30 i:1\n25 b:1 b:1");
        assertTrue(text(), !text().contains("Lượt"));
    }

    @Test
    public void aTableScrolledToItsEndShowsTheNextDealAndTheNextTableFromTheirFirstLine() throws Exception {
        LobbyTest.sitDown(LobbyTest.LOBBY, 3);
        CardGameUtil table = GameController.getCurrentTable();
        push("51 b:1 b:1 z:false z:false" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " b:1 b:2 b:3 b:2 b:-1 b:1 z:false b:-1"
                + " z:false b:-1 z:false b:-1 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:300 i:100 i:100 i:100 i:-1 i:-1 i:-1");
        // Results must have filled more than eight lines before scrolling, so the 20 DOWN presses
        // below carry the selection to the end.
        waitFor("the results", () -> table.items.size() > 8);
        for (int i = 0; i < 20; i++) {
            key(Canvas.DOWN);
        }
        push("20 b:1 b:1 b:0" + cards(0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48) + " i:60");
        // After the new deal the list is shorter, and `selected` must fall back inside it rather
        // than stay past its end.
        waitFor("the deal from its first line", () -> table.items.size() < 8 && table.selected < table.items.size());
        push("42 b:1 b:0 i:7 i:500 b:2 " + LobbyTest.PLAYERS);
        // A table-info packet 42 sends the selection back to the first line.
        assertEquals(0, table.selected);
    }
}
