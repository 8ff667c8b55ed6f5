/*
 * Tests friends search, the add and remove answers, the five player-list modes, chat notices and
 * server prompts, all against the emulated server. `menu` logs in through `LobbyTest.menu` and
 * then clears the notices, so that menu indexes and notice counts start from a known state. `push`
 * sends server lines and waits until the client has had time to handle them. Assertions read the
 * current popup's text with `message` and count outgoing requests with `sent`.
 */
package game.handler;

import static app.Emulator.waitFor;
import static game.handler.LobbyTest.sent;
import static game.handler.LoginTest.key;
import static game.handler.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.Emulator;

/**
 * Program B: friends and player lists, chat, the server's prompts.
 */
public class FriendsTest {
    /**
     * The login scenario is followed by answers to requests 15 and 14. There are two answers for
     * 15, the first with two nicks and the second empty, and one answer for 14.
     */
    static final String FRIENDS = LoginTest.LOGIN + "on 15\n15 b:2 i:5 u:Mai i:1 i:1 s:1 i:6 u:Maia i:1 i:1 s:1\n"
            + "on 15\n15 b:0\non 14\n14 b:1 i:5 u:Mai i:1 i:1 s:1\n";

    /**
     * Logs in and drops the info notice, so that the games come first in the main menu.
     */
    static void menu(String scenario) throws Exception {
        LobbyTest.menu(scenario);
        // The notice raised at login would otherwise stay in the list and shift the counts that
        // the chat tests check.
        Popup.getNotices().removeAllElements();
    }

    static void push(String lines) throws Exception {
        // The size of the server's log before pushing is the baseline; growth past it shows the
        // push went through.
        int before = Emulator.server.lines().size();
        Emulator.server.push(lines);
        waitFor("sent", () -> Emulator.server.lines().size() > before);
        // A fixed pause after the push, so the client's handler has run before the caller asserts
        // on the screen.
        Thread.sleep(300);
    }

    @Test
    public void searchNeedsFourCharactersThenAddsTheFriendWithThatNick() throws Exception {
        menu(FRIENDS);
        String[] names = { "Ma", "Maia", "Binh" };
        for (int i = 0; i < names.length; i++) {
            Popup.getMainMenu().select(8);
            DialogHost.textField.setString(names[i]);
            Popup.getInputPanel().okAction.run();
            // Any of the three replies ends the wait: text starting with "B", an "adding" message
            // or a "not found" message.
            waitFor("an answer", () -> message().startsWith("B") || message().startsWith("Đang thêm")
                    || message().startsWith("Không"));
        }
        assertEquals("Không tìm thấy nick bạn vừa nhập", message());
        assertEquals(1, sent("15 len=6 [00 04 4d 61 69 61]"));
        assertEquals(1, sent("16 len=4 [00 00 00 06]"));
        // Two requests 15 for three names, so one of the three searches never reached the server.
        assertEquals(2, sent("15"));
    }

    @Test
    public void addAndRemoveResultsAskForTheFriendsAgainWhereTheListShows() throws Exception {
        menu(FRIENDS);
        String[][] results = { { "16 b:2", "Bạn đã có quá nhiều bạn." }, { "16 b:1", "Không thể thêm vì đã có sẵn." },
            { "16 b:0", "Đã thêm bạn" }, { "17 b:3", "Không thể xóa người này." }, { "17 b:0", "Xóa bạn thành công." } };
        for (int i = 0; i < results.length; i++) {
            push(results[i][0]);
            assertEquals(results[i][1], message());
        }
        // None of the add or remove answers above requested the friends list again while it was
        // not shown.
        assertEquals(1, sent("14"));
        Popup.getMainMenu().select(7);
        waitFor("the friends", () -> Popup.getState() == Popup.getPlayerList());
        push("16 b:0");
        // Opening the list sent a second request 14, and answer "16 b:0" while it shows sends a
        // third.
        waitFor("the friends again", () -> sent("14") == 3);
    }

    @Test
    public void theListsShowInTheirModes() throws Exception {
        menu(FRIENDS);
        String[] lists = { "12 i:3 b:1 i:5 u:Mai i:1 i:1 s:1", "13 i:1 b:1 i:5 u:Mai i:1 i:1 s:1",
            "14 b:1 i:5 u:Mai i:1 i:1 s:1", "57 u:Mai i:2 b:1 i:5 u:Mai i:1 i:1 s:1", "58 b:1 i:5 u:Mai i:1 i:1 s:1" };
        String[] titles = { "NGƯỜI CHƠI (3 trang)", "MỜI CHƠI", "BẠN BÈ", "TÌM PHÒNG: Mai (2 trang)", "TRẠNG THÁI" };
        for (int i = 0; i < lists.length; i++) {
            push(lists[i]);
            assertEquals(titles[i], Popup.getPlayerList().title);
            // The list type follows the packet order: types 12, 13, 14, 57 and 58 give modes 0 to
            // 4.
            assertEquals(i, Popup.getPlayerList().listType);
        }
        key(Canvas.FIRE);
        assertTrue(message().startsWith("Mai 1 xu"));
    }

    @Test
    public void chatRaisesOneNoticeWhileTheChatScreenIsClosed() throws Exception {
        menu(FRIENDS);
        push("18 i:5 u:Mai u:\"xin chao\"\n18 i:5 u:Mai u:\"choi khong\"");
        // Two chat messages while the chat screen is closed still make only one notice. The count
        // of 2 shows in the menu's first item instead.
        assertEquals(1, Popup.getNotices().size());
        assertEquals("Tin nhắn mới (2)", Popup.getMainMenu().items.elementAt(0).toString());
        Popup.getMainMenu().select(0);
        assertTrue(Popup.getState() == Popup.getChatScreen());
        push("18 i:5 u:Mai u:\"toi day\"");
        // With the chat screen open, a new message adds a line and clears the notice rather than
        // raising one.
        assertEquals(0, Popup.getNotices().size());
        assertEquals("Mai: toi day", Popup.getChatScreen().items.lastElement());
    }

    @Test
    public void promptsSendWhatTheirAnswersSay() throws Exception {
        menu(FRIENDS);
        push("36 u:\"Moi choi\" u:\"inv7\" b:3");
        key(-6);
        push("38 u:\"Thach dau?\" i:9 i:2");
        // -6 accepts and -7 refuses. The two requests 38 asserted below differ only in their last
        // byte, 01 after -6 and 00 after -7.
        key(-6);
        push("38 u:\"Thach dau?\" i:9 i:2");
        key(-7);
        push("39 u:\"Chon?\" b:4 b:5");
        key(-6);
        waitFor("the answers", () -> sent("39") == 1);
        assertEquals(1, sent("36 len=15 [00 04 69 6e 76 37 00 00 00 03 00 00 00 00 01]"));
        assertEquals(1, sent("38 len=9 [00 00 00 09 00 00 00 02 01]"));
        assertEquals(1, sent("38 len=9 [00 00 00 09 00 00 00 02 00]"));
        assertEquals(1, sent("39 len=9 [00 00 00 04 00 00 00 05 01]"));
        String[] notices = { "6 u:Alert", "7 u:Notice", "9 u:Chat" };
        for (int i = 0; i < notices.length; i++) {
            push(notices[i]);
            // `substring(4)` drops the 4-character prefix such as "6 u:", leaving the text the
            // popup must show.
            assertEquals(notices[i].substring(4), message());
        }
        push("8 u:Info");
        // Packet 8 is the odd one out: its text goes to the notices list instead of a popup.
        assertEquals("Info", Popup.getNotices().lastElement().toString());
    }

    @Test
    public void readingTheChatFromTheMenuClearsTheNotice() throws Exception {
        menu(FRIENDS);
        push("18 i:5 u:Mai u:\"xin chao\"");
        Popup.getMainMenu().select(1 + 9);
        assertTrue(Popup.getState() == Popup.getChatScreen());
        // Either counter left above zero fails the check, so opening the chat must clear both the
        // notice and the unread count.
        assertEquals(0, Popup.getNotices().size() + Popup.getChatScreen().unreadCount);
    }
}
