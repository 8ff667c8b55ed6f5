/*
 * Drives image loading, the shop, the clan screen, SMS and the main menu's history and ranking
 * against the local stub server. The SHOP scenario sets the server up, and each test feeds it more
 * packets through push. Assertions read back the dialogs the client shows and the requests it
 * sent, which sent counts in the server's type-and-hex log format. They also read the lines the
 * SMS connection writes to a log file.
 */
package game.handler;

import static app.Emulator.waitFor;
import static game.handler.FriendsTest.push;
import static game.handler.LobbyTest.sent;
import static game.handler.LoginTest.choose;
import static game.handler.LoginTest.key;
import static game.handler.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.Emulator;

/**
 * Program B: images, the shop, the clan, SMS.
 */
public class ShopTest {
    /**
     * Extends the login scenario with one answer each for requests 19, 28, 59 and 32, and the two
     * image answers carry the bytes of avatar.png through img: fields.
     */
    static final String SHOP = LoginTest.LOGIN + "on 19\n19 s:3 b:1 img:avatar.png\non 28\n28 b:2 s:15 b:3 b:1 img:avatar.png\n"
            + "on 59\n59 s:12 u:Rong u:\"Bang hoi Rong\"\non 32\n32 s:3 b:2\n";

    /**
     * The file is read whole on each call, so callers look for their own line with contains.
     */
    static String sms() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/test-sms.log")), "UTF-8");
    }

    @Test
    public void imagesAreAskedForOnceStoredAndServedFromTheStore() throws Exception {
        FriendsTest.menu(SHOP);
        AvatarManager images = AvatarManager.instance();
        ImageInfo avatar = new ImageInfo((byte) 1, (short) 3, (byte) 0, null);
        ImageInfo picture = new ImageInfo((byte) 2, (short) 15, (byte) 1, null);
        picture.variant = 3;
        // A miss returns null at first, and asking for the avatar again while it is pending must
        // not send a second request, as the count of one for request 19 below shows.
        assertNull(images.getImage(avatar));
        assertNull(images.getImage(picture));
        assertNull(images.getImage(avatar));
        waitFor("both images", () -> images.getImage(avatar) != null && images.getImage(picture) != null);
        assertEquals(1, sent("19"));
        // The body 02 00 0f 03 is the byte 2, the short 15 and the variant 3 given to the picture
        // above.
        assertEquals(1, sent("28 len=4 [02 00 0f 03]"));
        assertNotNull(GameUtil.loadRecord("1on3va0"));
        // A cache with nothing in memory takes the stored avatar of any version, not an older picture.
        AvatarManager fresh = new AvatarManager();
        avatar.version = 9;
        assertNotNull(fresh.getImage(avatar));
        picture.version = 2;
        // The picture's newer version is not served from the store but asked for again, which
        // brings the count of type-28 requests to two.
        assertNull(fresh.getImage(picture));
        waitFor("the newer picture asked for", () -> sent("28") == 2);
    }

    @Test
    public void shopListsPurchasesItemUseAndResults() throws Exception {
        FriendsTest.menu(SHOP);
        push("29 b:2 u:\"1. Mai\" u:\"2. Tuan\"");
        assertEquals("[- XẾP HẠNG -, 1. Mai, 2. Tuan]", Arrays.toString(Popup.getCurrentDialog().texts));
        // The shop list arrives before the menu opens, so selecting entry 11 shows it at once,
        // grouped under its headings.
        push("31 b:2 b:2 s:3 u:Rong i:1000 i:5 b:1 s:8 u:Hoa i:200 i:1");
        Popup.hideAll();
        Popup.getMainMenu().select(11);
        assertEquals("[- NẠP TIỀN -, - VẬT PHẨM -, Hoa 200 xu / 1 vàng, - AVATAR -, Rong 1000 xu / 5 vàng]",
                Arrays.toString(Popup.getCurrentDialog().texts));
        for (int i = 0; i < 4; i++) {
            key(Canvas.DOWN);
        }
        key(-6);
        key(-6);
        waitFor("the purchase", () -> message().startsWith("Đã mua"));
        // The purchase carries the short 3, the id sent with Rong, which shows that the four moves
        // down reached the Rong line.
        assertEquals(1, sent("32 len=2 [00 03]"));
        assertEquals(3, GameMidlet.getPlayer().avatar);
        assertEquals(15, GameMidlet.getInstance().cash);
        // Further type-32 answers, ending in 1 and then 0, are checked for the score they set and
        // for the failure notice.
        push("32 s:3 b:1");
        assertEquals(9000, GameMidlet.getInstance().score);
        push("32 s:3 b:0");
        assertEquals("Mua avatar không thành công.", message());
        push("33 s:8 b:1 u:\"Mai tang hoa\"");
        assertEquals("Mai tang hoa", message());
        // Both packets arrive in one push, and the text of the 35 packet is the message expected
        // on screen.
        push("34 b:2 u:Thang u:Thua\n35 u:Xong");
        assertEquals("Xong", message());
        assertEquals(-1, GameMidlet.getInstance().roomInfo.status);
    }

    @Test
    public void clanScreenAsksForTheClanLeavesAfterConfirmingAndOpensItsPage() throws Exception {
        FriendsTest.menu(SHOP);
        // Entry 10 opens the clan screen, and the wait lasts until the clan's list has loaded and
        // no dialog is left open.
        Popup.getMainMenu().select(10);
        waitFor("the clan", () -> ClanController.instance().items.size() > 0 && Popup.getCurrentDialog() == null);
        assertEquals("Rong", ClanController.instance().items.elementAt(0));
        choose("Rời bang hội");
        assertTrue(message().startsWith("Rời bang hội bạn có thể bị phạt"));
        // Confirms the warning before the screen's other commands are chosen.
        key(-6);
        choose("Cập nhật");
        choose("Trang bang hội");
        // The page address carries the logged-in name and clan id 12, the short in the scenario's
        // answer to 59.
        waitFor("the clan page", () -> Emulator.messages.toString().contains("clan.php?username=Tuan&clanid=12"));
        // By the end, request 61 has gone out once and request 59 twice in all.
        waitFor("requests 61 and 59 again", () -> sent("61") == 1 && sent("59") == 2);
    }

    @Test
    public void smsRegistersAGameIdTellsAFriendAndReportsFailures() throws Exception {
        FriendsTest.menu(SHOP);
        // Taking the id from the clock keeps this run's line apart from any lines already in the
        // log.
        String n = "" + System.nanoTime() % 100000000;
        String id = "b" + n;
        // With the flag false the id is refused with a notice, and with true the client texts the
        // given prefix and id to the given number.
        push("40 u:" + id + " z:false u:\"DK \" u:8x85");
        assertTrue(message().startsWith("Game ID này đã bị người khác sử dụng"));
        push("40 u:" + id + " z:true u:\"DK \" u:8x85");
        waitFor("the sent notice", () -> message().startsWith("Đã gửi tin nhắn, xin chờ"));
        assertTrue(sms().contains("sms://8x85\tDK " + id));
        // The SMS connection throws on every send while this property is "true", and the finally
        // block resets it so later sends in this JVM succeed.
        System.setProperty("sms.fail", "true");
        try {
            Popup.hideAll();
            choose("Gửi cho bạn bè");
            // Fills the dialog's text field and runs its OK action directly instead of pressing
            // keys.
            DialogHost.textField.setString("0901");
            ((DialogHost) Popup.getCurrentDialog()).okAction.run();
            waitFor("the failure", () -> message().startsWith("Không thể gửi tin nhắn. Xin"));
            push("40 u:" + id + " z:true u:\"DK \" u:8x85");
            waitFor("the failure", () -> message().startsWith("Không thể gởi tin nhắn đăng ký"));
        } finally {
            System.setProperty("sms.fail", "false");
        }
        LobbyTest.sitDown(LobbyTest.LOBBY, 0);
        // Sitting down must leave no message on screen before the invitation.
        assertEquals("", message());
        choose("Mời bạn qua SMS");
        DialogHost.textField.setString("09" + n);
        ((DialogHost) Popup.getCurrentDialog()).okAction.run();
        waitFor("the success", () -> message().equals("Thành công"));
        // The invitation names the user along with room 1 and board 2 of the table just joined.
        assertTrue(sms().contains("sms://09" + n + "\tMoi ban vao choi cung Tuan tai phong 1 ban 2"));
    }

    @Test
    public void theMainMenuOpensTheHistoryAndTheRanking() throws Exception {
        FriendsTest.menu(SHOP);
        // History and ranking are pushed first, so each menu entry opens its dialog without a
        // wait.
        push("30 b:1 u:\"Thang +2000\"\n29 b:1 u:\"1. Mai\"");
        Popup.getMainMenu().select(12);
        assertEquals("[- LỊCH SỬ -, Thang +2000]", Arrays.toString(Popup.getCurrentDialog().texts));
        Popup.getMainMenu().select(13);
        assertEquals("[- XẾP HẠNG -, 1. Mai]", Arrays.toString(Popup.getCurrentDialog().texts));
    }
}
