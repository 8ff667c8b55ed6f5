/*
 * Tests the lobby side of the client: choosing each game, its room menu, the events at a table,
 * the owner's settings and how popups close. `LOBBY` extends the login scenario with answers for
 * the room, board, table and player requests. `menu` logs in, and `sitDown` then walks the rooms
 * and boards with key presses until the table shows. `sent` counts requests in the server's log,
 * and `press` layers one popup over another to test what a key leaves on screen.
 */
package game.handler;

import static app.Emulator.waitFor;
import static game.handler.LoginTest.choose;
import static game.handler.LoginTest.key;
import static game.handler.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.Emulator;

/**
 * Program B: a game and its tables, the table's events, the owner's
 * settings, the popups' close actions.
 */
public class LobbyTest {
    /**
     * Two players, ids 1 and 7, with 10000 and 8000 money; the table tests refer to them by these
     * ids.
     */
    static final String PLAYERS = "i:1 u:Tuan i:10000 i:50 s:3 i:7 u:Lan i:8000 i:40 s:5";
    static final String LOBBY = LoginTest.LOGIN + "on 10\n10 b:2 u:P1 u:P2\non 11\n11 b:1 b:3 u:B0 u:B1 u:B2\n"
            + "on 42\n42 b:1 b:2 i:1 i:1000 b:2 " + PLAYERS + "\non 13\n13 i:1 b:1 i:21 u:Hung i:3000 i:5 s:1\n";

    /**
     * How many requests that begin so the server got.
     */
    static int sent(String line) {
        // Splits the log's text on the quoted "<- " prefix plus the given start and takes pieces
        // minus one. The -1 limit keeps trailing empty pieces, so a match at the very end still
        // counts. For example, two matches give three pieces and a count of 2.
        return Emulator.server.lines().toString().split(java.util.regex.Pattern.quote("<- " + line), -1).length - 1;
    }

    /**
     * Logs in and waits for the main menu with its one notice.
     */
    static void menu(String scenario) throws Exception {
        LoginTest.logIn("127.0.0.1:19623", scenario);
        LoginTest.waitForMenu();
        // Login raises exactly one notice; the wait holds until it is there so callers see a
        // settled main menu.
        waitFor("the notice", () -> Popup.getNotices().size() == 1);
    }

    /**
     * Logs in, chooses the game (0 for Tien Len, as the main menu lists them) and sits at board 2
     * of room 1.
     */
    static void sitDown(String scenario, int game) throws Exception {
        menu(scenario);
        // Game entries start at menu index 1, so game 0 selects item 1.
        Popup.getMainMenu().select(1 + game);
        // The room list must hold its two rooms before keys move the selection, or the presses
        // could land on an empty list.
        waitFor("the rooms", () -> Popup.getState() == Host.instance() && Host.instance().items.size() == 2);
        // One DOWN from the first room, then FIRE, opens the second entry.
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor("the boards", () -> Popup.getState() == ParentPanel.instance()
                && ParentPanel.instance().items.size() > 2);
        // Two DOWN presses, then FIRE, pick the board. The table must then become the state, and
        // exactly one join request 42 must have gone out.
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor("the table", () -> Popup.getState() == ServerHandler.room);
        assertEquals(1, sent("42 len=3 [01 02 00]"));
    }

    @Test
    public void eachGameSetsItsHandlersAndAsksForRoomsAndTheRoomMenuWorks() throws Exception {
        menu(LOBBY);
        // Each row holds the room list's title, the table object, the handler the lobby must use,
        // and the expected panel kind. The row order matches the main menu from index 1.
        Object[][] games = { { "PHÒNG TIẾN LÊN", TienLenGame.getInstance(), TienLenPacketHandler.getInstance(), 1 },
            { "PHÒNG PHỎM", PhomGame.getInstance(), PhomMessageHandler.getInstance(), 1 },
            { "PHÒNG XÌ DÁCH", XizachGame.getInstance(), XizachMessageHandler.getInstance(), 2 },
            { "PHÒNG BINH", LobbyScreen.getInstance(), PacketHandler.getInstance(), 1 },
            { "PHÒNG CÀO", CaoGame.instance(), CaoPacketHandler.getInstance(), 1 },
            { "PHÒNG CARÔ", CaroGame.instance(), RoomHandler.instance(), 0 },
            { "PHÒNG CỜ TƯỚNG", XiangqiGame.instance(), RoomHandler.instance(), 0 } };
        for (int i = 0; i < games.length; i++) {
            Popup.getMainMenu().show();
            Popup.getMainMenu().select(1 + i);
            assertEquals(games[i][0], Host.instance().title);
            assertSame(games[i][1], ServerHandler.room);
            assertSame(games[i][2], Lobby.instance().handler);
            assertEquals(games[i][3], ParentPanel.instance().kind);
            // Kind 0 rows, caro and xiangqi, must also make their game the current score updater.
            assertTrue(ParentPanel.instance().kind > 0 || ScoreUpdater.current == games[i][1]);
            // Waits for the rooms request to be answered and any popup to close before the next
            // game is chosen.
            waitFor("the rooms", () -> Popup.getState() == Host.instance() && Popup.getCurrentDialog() == null
                    && Host.instance().items.size() == 2);
        }
        choose("Chức năng");
        key(Canvas.FIRE);
        assertSame(Popup.getMenuPanel(), Popup.getCurrentDialog());
        key(-7);
        assertSame(Host.instance(), Popup.getState());
        assertNull(Popup.getCurrentDialog());
        choose("Chức năng");
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        // Seven requests 10 came from the seven games above, so a count of 8 shows the second menu
        // entry asked for the rooms again.
        waitFor("request 10 again", () -> sent("10") == 8 && Popup.getCurrentDialog() == null);
        choose("Chức năng");
        key(Canvas.DOWN);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertSame(Popup.getMainMenu(), Popup.getState());
        choose("Vào lại game");
        choose("Sảnh chính");
        ParentPanel.instance().show();
        key(-7);
        assertSame(Host.instance(), Popup.getState());
        choose("Về sảnh");
        key(-7);
        assertSame(Popup.getMainMenu(), Popup.getState());
        waitFor("requests 12, 74, 76 and 77", () -> sent("12") == 1 && sent("74 len=0") == 2
                && sent("76 len=4 [00 00 00 05]") == 1 && sent("77 len=4 [00 00 00 00]") == 2);
    }

    @Test
    public void atTheTableThePlayersEventsShow() throws Exception {
        sitDown(LOBBY, 0);
        TienLenGame table = TienLenGame.getInstance();
        Emulator.server.push("43 i:2 i:9 u:Minh i:5000 i:10 s:2\n45 i:7 z:true\n47 b:1 b:2 u:Chao i:7\n"
                + "47 b:2 b:1 u:No i:7\n55 b:1 b:2 i:9 i:15\n56 b:1 b:2 i:7 i:-200 u:Thua\n44 i:9 i:7\n");
        waitFor("the move", () -> table.turn == 7);
        assertEquals("Minh", GameRoom.findPlayer(9).getName());
        assertTrue(GameRoom.findPlayer(7).ready);
        assertEquals(15, GameRoom.findPlayer(9).points);
        assertEquals(3, GameRoom.findPlayer(9).state);
        assertEquals(7800, GameRoom.findPlayer(7).money);
        assertEquals("[Lan: Chao, Lan: Thua]", table.chatLines.toString());
        Emulator.server.push("46 b:2 b:1 i:1\n48 b:2 b:1 i:1\n46 b:1 b:2 i:9\n48 b:1 b:2 i:7\n");
        // Packet 46 for id 9 removed Minh, while id 1, the player's own id, is still seated after
        // a 46 and 48 naming it.
        waitFor("Minh gone", () -> GameRoom.findPlayer(9) == null && GameRoom.findPlayer(7).state == 3
                && GameRoom.findPlayer(1) != null);
        assertNull(Popup.getCurrentDialog());
        Emulator.server.push("48 b:1 b:2 i:1\n");
        // Packet 48 for id 1 is handled as a kick of this client, and FIRE on that message goes
        // back to the board list.
        waitFor("the kick", () -> message().startsWith("Bạn bị kick"));
        key(Canvas.FIRE);
        waitFor("the boards again", () -> sent("11 len=1 [01]") == 2);
    }

    @Test
    public void theOwnerSetsBetPasswordResetAndListsTheWaitingRoom() throws Exception {
        sitDown(LOBBY, 0);
        String[] bets = { "-5", "20000", "500" };
        for (int i = 0; i < bets.length; i++) {
            Popup.hideAll();
            choose("Đặt cược");
            DialogHost box = (DialogHost) Popup.getCurrentDialog();
            DialogHost.textField.setString(bets[i]);
            box.okAction.run();
            assertTrue(i > 0 || Popup.getCurrentDialog() == box);
            // The first bet, -5, leaves the box open; the second, 20000, is refused against the
            // 10000 money from login.
            assertTrue(i != 1 || message().startsWith("Bạn chỉ có 10000."));
        }
        Popup.hideAll();
        choose("Đặt mật khẩu bàn");
        DialogHost.textField.setString("mk");
        ((DialogHost) Popup.getCurrentDialog()).okAction.run();
        assertTrue(message().startsWith("Đã đặt mật khẩu"));
        Popup.hideAll();
        choose("Mời người chơi");
        waitFor("the invite list", () -> Popup.getState() == Popup.getPlayerList());
        assertEquals(1, Popup.getPlayerList().listType);
        ParentPanel.instance().show();
        Popup.hideAll();
        choose("Reset bàn");
        key(-6);
        assertSame(Popup.getMenuPanel(), Popup.getCurrentDialog());
        // Only one request 71 came from the three bets, so just the last one, 500, was sent.
        waitFor("requests 71, 72 and 73", () -> sent("73") == 1 && sent("71") == 1
                && sent("71 len=6 [01 02 00 00 01 f4]") == 1 && sent("72 len=6 [01 02 00 02 6d 6b]") == 1);
    }

    /**
     * Opens a popup, runs shows (which opens another one over it) and presses the key; gives the
     * popup under.
     */
    static Popup press(Action shows, int key) {
        // A bare popup shown first, so the test can check whether closing the popup above returns
        // to it.
        Popup under = new Popup("under", null, null, null);
        under.show();
        shows.run();
        key(key);
        return under;
    }

    @Test
    public void closeActionsShowThePopupUnderClearActionsDropItNoOpsKeepIt() throws Exception {
        LoginTest.start(null, null);
        // Seeds one player and one clan entry before the popups below are opened.
        GameRoom.getPlayers().addElement(new Player());
        ClanController.instance().items.addElement("?");
        TableScreen table = new TableScreen();
        // Each close shows the popup under; the last three, no-ops, leave the message popup open.
        Action[] shows = { () -> TienLenGame.getInstance().select(0), Popup.getInfoNotice(), Popup.getInputPanel(),
            table.board, table.board, table, ParentPanel.instance(), new DialogHost("?", null),
            () -> Lobby.instance().server.sendInviteMessage("?", "1", (byte) 3), () -> Lobby.instance().handle(new Message(6)),
            () -> CaroGame.instance().showMessage("?"), () -> Popup.showMessage("?"), Popup.getScoreView(),
            Popup.getScoreView(), () -> new Player().show(),
            () -> TienLenGame.getInstance().select(0), () -> Lobby.instance().server.confirmChallenge("?", 1, 2),
            () -> ClanController.instance().select(0) };
        int f = Canvas.FIRE;
        // One key per action in `shows`, 18 each: mostly the -7 soft key, FIRE where the popup
        // closes on it, and -6 for the first score view.
        int[] keys = { -7, -7, -7, -7, f, -7, -7, -7, -7, -7, -7, f, -6, -7, -7, f, f, f };
        for (int i = 0; i < shows.length; i++) {
            Popup under = press(shows[i], keys[i]);
            // Actions 0 to 14 must return to the popup under, and the last three must leave the
            // shared dialog current.
            assertSame("action " + i, i < 15 ? under : Popup.getDialog(), Popup.getCurrentDialog());
        }
        press(() -> Popup.showMessage("?", true), Canvas.FIRE);
        assertNull(Popup.getCurrentDialog());
        press(() -> Popup.showConfirm("?", null), -7);
        assertNull(Popup.getCurrentDialog());
        press(Popup.getMenuPanel(), -7);
        assertNull(Popup.getCurrentDialog());
        // Closing the menu panel with no popup left under it returns to the room list.
        assertSame(Host.instance(), Popup.getState());
    }

    @Test
    public void eachTextBoxOpensEmpty() throws Exception {
        LoginTest.start(null, null);
        DialogHost.textField.setString("9500");
        ((MenuItem) TienLenGame.getInstance().commands.elementAt(3)).action.run();
        // Running command 3 opens its text box, which must clear the text left from before.
        assertEquals("", DialogHost.textField.getString());
    }

    @Test
    public void theLastMessageShownAgainCanBeClosed() throws Exception {
        menu(LOBBY);
        Popup.getMainMenu().select(1);
        waitFor("the rooms", () -> Popup.getState() == Host.instance() && Popup.getCurrentDialog() == null);
        choose("Xem thông báo");
        // "View notice" shows again the last message, the one raised while the room list loaded,
        // and FIRE must close it.
        assertEquals("Lấy danh sách phòng..", message());
        key(Canvas.FIRE);
        assertNull(Popup.getCurrentDialog());
    }
}
