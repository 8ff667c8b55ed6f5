/*
 * Checks the lobby flow: picking each of seven games from the main menu, the room and board lists,
 * sitting at a table, the table's player events, the owner's settings, and the close and clear
 * actions of dialogs. sitDown carries a scenario through login, a game, the rooms and the boards
 * until the table screen is current. The other tests build on sitDown or on LoginTest's start and
 * logIn. LOBBY scripts replies for the room list (10), the board list (11), joining (42) and the
 * invite list (13).
 */
package bmrs.game;

import static app.Emulator.waitFor;
import static bmrs.game.LoginTest.choose;
import static bmrs.game.LoginTest.key;
import static bmrs.game.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.Emulator;

/**
 * Program A: a game and its tables, the table's events, the owner's
 * settings, the dialogs' close actions.
 */
public class LobbyTest {
    /**
     * Two seated players: id 1 Tuan with 10000 and id 7 Lan with 8000. The table test finds them
     * by these ids and checks Lan's money against the 8000.
     */
    static final String PLAYERS = "i:1 u:Tuan i:10000 i:50 s:3 i:7 u:Lan i:8000 i:40 s:5";
    static final String LOBBY = LoginTest.LOGIN + "on 10\n10 b:2 u:P1 u:P2\non 11\n11 b:1 b:2 u:B0 u:B1\n"
            + "on 42\n42 b:1 b:1 i:1 i:1000 b:2 " + PLAYERS + "\non 13\n13 i:1 b:1 i:21 u:Hung i:3000 i:5 s:1\n";

    /**
     * Returns the server's whole line log as one string, in which tests look for "<- N" entries.
     * Counting them with split(...).length - 1 is exact because List.toString ends in "]", so a
     * match is never the trailing piece that split drops.
     */
    static String sent() {
        return Emulator.server.lines().toString();
    }

    /**
     * Logs in, chooses the game (Tien Len first, as the main menu lists them) and sits at board 1
     * of room 1.
     */
    static void sitDown(String scenario) throws Exception {
        sitDown(scenario, 0);
    }

    /**
     * game is the position among the games in the main menu, shifted by the notice count because
     * notices occupy the top entries. On the room list and again on the board list, one DOWN from
     * the first entry precedes FIRE.
     */
    static void sitDown(String scenario, int game) throws Exception {
        LoginTest.logIn("127.0.0.1:19623", scenario);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        DialogManager.getMainMenu().select(DialogManager.getNotifications().size() + game);
        waitFor("the rooms", () -> DialogManager.getCurrentScreen() == RoomListScreen.getInstance()
                && RoomListScreen.getInstance().items.size() == 2);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor("the boards", () -> DialogManager.getCurrentScreen() == LobbyScreen.getInstance());
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        waitFor("the table", () -> DialogManager.getCurrentScreen() == GameController.getCurrentTable());
    }

    @Test
    public void eachGameSetsItsHandlersAndAsksForRooms() throws Exception {
        LoginTest.logIn("127.0.0.1:19623", LOBBY);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        Object[][] games = { { "PHÒNG TIẾN LÊN", ChatScreen.getInstance(), TienLenPacketHandler.getInstance() },
            { "PHÒNG PHỎM", DuelScreen.getInstance(), PhomMessageHandler.getInstance() },
            { "PHÒNG XÌ DÁCH", ScreenShotScreen.getInstance(), XizachMessageHandler.getInstance() },
            { "PHÒNG BINH", BattleScreen.getInstance(), PacketHandler2.getInstance() },
            { "PHÒNG CÀO", CaroScreen.getInstance(), BoardPacketHandler.getInstance() },
            { "PHÒNG CARÔ", RoomModeScreen.getInstance(), MessageHandler.getInstance() },
            { "PHÒNG CỜ TƯỚNG", TournamentScreen.getInstance(), MessageHandler.getInstance() } };
        // The room title, the current table and the lobby's packet handler are set by the
        // selection itself, since they are checked before any wait. Waiting for the room list with
        // no dialog lets each game's request finish before the next game is chosen.
        for (int i = 0; i < games.length; i++) {
            DialogManager.getMainMenu().show();
            DialogManager.getMainMenu().select(DialogManager.getNotifications().size() + i);
            assertEquals(games[i][0], RoomListScreen.getInstance().title);
            assertSame(games[i][1], GameController.getCurrentTable());
            assertSame(games[i][2], LobbyScreen2.getInstance().packetHandler);
            waitFor("the rooms", () -> DialogManager.getCurrentScreen() == RoomListScreen.getInstance()
                    && DialogManager.getActiveDialog() == null);
        }
        assertSame(TournamentState.getInstance(), RoundResultApplier.getTable());
        choose("Chức năng");
        choose("Tự tìm bàn chơi");
        // The auto-find command opens a lobby host dialog, and -7 closes it back to the room list
        // with no dialog left.
        assertTrue(DialogManager.getActiveDialog() instanceof LobbyHost);
        key(-7);
        assertSame(RoomListScreen.getInstance(), DialogManager.getCurrentScreen());
        assertNull(DialogManager.getActiveDialog());
        waitFor("requests 10 and 12", () -> sent().contains("<- 12"));
    }

    @Test
    public void atTheTableThePlayersEventsShow() throws Exception {
        sitDown(LOBBY.replace("42 b:1 b:1", "42 b:1 b:2"));
        assertTrue(sent().contains("<- 42 len=3 [01 01 00]"));
        CardGameUtil table = ChatScreen.getInstance();
        assertEquals(2, CardGameUtil.getPlayers().size());
        // Events are pushed as one batch and the wait is on the last one (44, the turn), so every
        // earlier event has been handled by then. Lan's money is 8000 from PLAYERS less the 200 in
        // event 56, giving 7800. Event 47's text reaches the table chat as "Lan: Chao".
        Emulator.server.push("43 i:2 i:9 u:Minh i:5000 i:10 s:2\n45 i:7 z:true\n47 b:1 b:2 u:Chao i:7\n"
                + "55 b:1 b:2 i:9 i:15\n56 b:1 b:2 i:7 i:-200 u:Thua\n44 i:9 i:7\n");
        waitFor("the move", () -> table.turn == 7);
        assertEquals("Minh", CardGameUtil.findPlayer(9).getName());
        assertTrue(CardGameUtil.findPlayer(7).ready);
        assertEquals(15, CardGameUtil.findPlayer(9).points);
        assertEquals(3, CardGameUtil.findPlayer(9).state);
        assertEquals(7800, CardGameUtil.findPlayer(7).money);
        assertTrue(table.chatLines.toString().contains("Lan: Chao"));
        // The 46 for id 9 removes Minh. Neither the 48 for id 7 nor the 46 whose first two bytes
        // differ from this table opens a dialog.
        Emulator.server.push("46 b:1 b:2 i:9\n48 b:1 b:2 i:7\n46 b:9 b:9 i:1\n");
        waitFor("Minh gone", () -> CardGameUtil.findPlayer(9) == null);
        assertNull(DialogManager.getActiveDialog());
        // The same event for the player's own id 1 shows the kick message. FIRE then returns to
        // the boards, which shows up as a second board-list request.
        Emulator.server.push("48 b:1 b:2 i:1\n");
        waitFor("the kick", () -> message().startsWith("Bạn bị kick"));
        key(Canvas.FIRE);
        waitFor("the boards again", () -> sent().split("<- 11 len=1 \\[01\\]").length - 1 == 2);
    }

    @Test
    public void theOwnerSetsBetPasswordResetAndListsTheWaitingRoom() throws Exception {
        sitDown(LOBBY);
        // -5 is refused and leaves the bet box open. 20000 exceeds the 10000 money and gets a
        // message. 500 is accepted, so only one bet request 71 goes out.
        String[] bets = { "-5", "20000", "500" };
        for (int i = 0; i < bets.length; i++) {
            DialogManager.clearDialogs();
            choose("Đặt cược");
            DialogHost box = (DialogHost) DialogManager.getActiveDialog();
            DialogHost.textField.setString(bets[i]);
            box.okAction.run();
            assertTrue(i > 0 || DialogManager.getActiveDialog() == box);
            assertTrue(i != 1 || message().startsWith("Bạn chỉ có 10000 xu"));
        }
        choose("Đặt mật khẩu bàn");
        DialogHost.textField.setString("mk");
        ((DialogHost) DialogManager.getActiveDialog()).okAction.run();
        assertTrue(message().startsWith("Đã đặt mật khẩu"));
        DialogManager.clearDialogs();
        choose("Mời người chơi");
        waitFor("the invite list", () -> DialogManager.getCurrentScreen() == DialogManager.getPlayerListScreen());
        // Mode 1 is the invite list's mode, the same one FriendsTest sees for list 13.
        assertEquals(1, DialogManager.getPlayerListScreen().mode);
        LobbyScreen.getInstance().show();
        DialogManager.clearDialogs();
        // Reset asks for confirmation, which -6 accepts. The wait on request 73 covers 71 and 72,
        // which were sent earlier.
        choose("Reset bàn");
        key(-6);
        waitFor("requests 71, 72 and 73", () -> sent().contains("<- 73"));
        assertTrue(sent().contains("<- 71 len=6 [01 01 00 00 01 f4]"));
        assertTrue(sent().contains("<- 72 len=6 [01 01 00 02 6d 6b]"));
        assertEquals(1, sent().split("<- 71").length - 1);
    }

    @Test
    public void closeActionsShowTheDialogUnderAndClearActionsDropIt() throws Exception {
        // Each close action must leave the dialog that was shown before the message on top. Each
        // clear action must leave no dialog at all. The class name is the assertion message, so a
        // failing case names its action. The last three actions are only run, to show they do not
        // throw.
        LoginTest.start(null, null);
        Action[] closes = { new CloseAction(null), new CloseDialogAction(null), new CloseDialogAction2(),
            new ClosePopupAction(null), new CloseScreenAction(null), new CloseWindowAction(null),
            new DismissDialogAction(null), new DismissPanelAction(null), new HideNoticeAction(null),
            new HideOverlayAction(null), new HidePanelAction(null), new InfoDismissAction(null),
            new MessageDismissAction(null), new PrimaryAction(null), new SecondaryAction(null),
            new TertiaryAction(null), new TermsDismissAction(null), new RefreshAction(null), new RefreshTask(null) };
        Dialog under = new Dialog("under", null, null, null);
        for (int i = 0; i < closes.length; i++) {
            under.show();
            DialogManager.showMessage("over");
            closes[i].run();
            assertSame(closes[i].getClass().getName(), under, DialogManager.getActiveDialog());
        }
        Action[] clears = { new ClearDialogAction(), new ClearDialogAction2() };
        for (int i = 0; i < clears.length; i++) {
            DialogManager.showMessage("over");
            clears[i].run();
            assertNull(DialogManager.getActiveDialog());
        }
        new NoOpAction(null).run();
        new NoOpTask(null).run();
        new EmptyTask(null).run();
    }

    @Test
    public void eachTextBoxOpensEmpty() throws Exception {
        // ChatScreen's fourth command opens a text box that must not keep earlier text such as
        // this 9500.
        LoginTest.start(null, null);
        DialogHost.textField.setString("9500");
        ((Command2) ChatScreen.getInstance().commands.elementAt(3)).action.run();
        assertEquals("", DialogHost.textField.getString());
    }

    @Test
    public void theMenusGoBackIntoTheGameOrToTheLobbyShowTheLastMessageAgainAndNoDropsTheQuestion() throws Exception {
        LoginTest.logIn("127.0.0.1:19623", LOBBY);
        waitFor("the main menu", () -> DialogManager.getCurrentScreen() == DialogManager.getMainMenu());
        // Game 1 this time. Its notice command shows the last message again, here the room-list
        // loading text.
        DialogManager.getMainMenu().select(DialogManager.getNotifications().size() + 1);
        waitFor("the rooms", () -> DialogManager.getCurrentScreen() == RoomListScreen.getInstance()
                && DialogManager.getActiveDialog() == null);
        choose("Xem thông báo");
        assertEquals("Lấy danh sách phòng..", message());
        key(Canvas.FIRE);
        assertNull(DialogManager.getActiveDialog());
        choose("Về sảnh");
        DialogManager.getMainMenu().show();
        choose("Vào lại game");
        choose("Sảnh chính");
        // A split length of 3 means request 77 with that body went out twice.
        waitFor("requests 76 and 77", () -> sent().contains("<- 76 len=4 [00 00 00 07]")
                && sent().split("<- 77 len=4 \\[00 00 00 00\\]").length == 3);
        // With a dialog underneath, answering the confirm with -7 drops the question and leaves no
        // dialog at all, not even the one below.
        new Dialog("under", null, null, null).show();
        DialogManager.showConfirm("?", null);
        key(-7);
        assertNull(DialogManager.getActiveDialog());
    }
}
