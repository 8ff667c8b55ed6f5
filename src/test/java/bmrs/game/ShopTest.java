/*
 * Checks image downloads and their caching, the ranking and shop lists, buying, the clan screen
 * and the SMS paths. Every test starts from FriendsTest.menu with the SHOP scenario. sms reads the
 * log the emulator writes for sent text messages, and the sms.fail system property makes sending
 * fail while it is true.
 */
package bmrs.game;

import static app.Emulator.waitFor;
import static bmrs.game.FriendsTest.push;
import static bmrs.game.LobbyTest.sent;
import static bmrs.game.LoginTest.choose;
import static bmrs.game.LoginTest.key;
import static bmrs.game.LoginTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import app.Emulator;

/**
 * Program A: images, the shop, the clan, SMS.
 */
public class ShopTest {
    /**
     * Replies for the two image requests 19 and 28, the clan request 59 and the purchase request
     * 32.
     */
    static final String SHOP = LoginTest.LOGIN + "on 19\n19 s:3 b:1 img:avatar.png\non 28\n28 b:2 s:15 b:3 b:1 img:avatar.png\n"
            + "on 59\n59 s:12 u:Rong u:\"Bang hoi Rong\"\non 32\n32 s:3 b:2\n";

    static String sms() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/test-sms.log")), "UTF-8");
    }

    @Test
    public void imagesAreAskedForOnceStoredAndServedAgainAfterARestart() throws Exception {
        FriendsTest.menu(SHOP);
        ImageData avatar = new ImageData();
        avatar.type = 1;
        avatar.id = 3;
        ImageData picture = new ImageData((byte) 2, (short) 15, (byte) 1, null);
        picture.variant = 3;
        assertNull(ImageCache.getShared().getImage(avatar));
        assertNull(ImageCache.getShared().getImage(picture));
        // Asking for the avatar again while its request is pending sends nothing new, so only one
        // request 19 goes out.
        assertNull(ImageCache.getShared().getImage(avatar));
        waitFor("both images", () -> ImageCache.getShared().getImage(avatar) != null
                && ImageCache.getShared().getImage(picture) != null);
        assertEquals(1, sent().split("<- 19").length - 1);
        assertTrue(sent().contains("<- 28 len=4 [02 00 0f 03]"));
        assertNotNull(GameUtils.loadBytes("1on3va0"));
        // Dropping the in-memory entries sends the next lookups to stored copies. The avatar is
        // served from storage even at version 9, while the picture at version 2 returns null and
        // is requested again.
        ImageCache.getEntries().removeAllElements();
        avatar.version = 9;
        assertNotNull(ImageCache.getShared().getImage(avatar));
        picture.version = 2;
        assertNull(ImageCache.getShared().getImage(picture));
        waitFor("the newer picture asked for", () -> sent().split("<- 28").length - 1 == 2);
    }

    @Test
    public void shopListsPurchasesItemUseAndResults() throws Exception {
        FriendsTest.menu(SHOP);
        push("29 b:2 u:\"1. Mai\" u:\"2. Tuan\"");
        assertEquals("[- XẾP HẠNG -, 1. Mai, 2. Tuan]", java.util.Arrays.toString(ItemManager.getInstance().lines));
        push("31 b:2 b:2 s:3 u:Rong i:1000 i:5 b:1 s:8 u:Hoa i:200 i:1");
        DialogManager.clearDialogs();
        // Entry 11 opens the shop, whose lines put the item catalog before the avatar catalog,
        // each under a heading.
        DialogManager.getMainMenu().select(11);
        assertEquals("[- NẠP TIỀN -, - VẬT PHẨM -, Hoa 200 xu / 1 vàng, - AVATAR -, Rong 1000 xu / 5 vàng]",
                java.util.Arrays.toString(ItemManager.getInstance().lines));
        // Four DOWNs from the top heading reach the Rong avatar line, and -6 twice buys it.
        for (int i = 0; i < 4; i++) {
            key(javax.microedition.lcdui.Canvas.DOWN);
        }
        key(-6);
        key(-6);
        waitFor("the purchase", () -> message().startsWith("Đã mua"));
        assertTrue(sent().contains("<- 32 len=2 [00 03]"));
        assertEquals(3, GameMidlet.getPlayer().avatar.id);
        assertEquals(15, GameMidlet.getPlayer().gold);
        // A reply 32 with 1 charges the 1000 xu price, so 10000 - 1000 = 9000. With 0 the client
        // reports failure.
        push("32 s:3 b:1");
        assertEquals(9000, GameMidlet.getPlayer().money);
        push("32 s:3 b:0");
        assertEquals("Mua avatar không thành công.", message());
        push("33 s:8 b:1 u:\"Mai tang hoa\"\n34 b:2 u:Thang u:Thua\n35 u:Xong");
        assertEquals("Xong", message());
        // After packets 33 to 35, no item is pending (id -1), and the bought avatar heads catalog
        // 2.
        assertEquals(-1, GameMidlet.getPlayer().pendingItem.id);
        assertEquals(3, ((AvatarItem) ItemManager.getCatalogs()[2].elementAt(0)).id);
    }

    @Test
    public void clanScreenAsksForTheClanLeavesAfterConfirmingAndOpensItsPage() throws Exception {
        FriendsTest.menu(SHOP);
        // Entry 10 opens the clan screen, which asks for the clan with request 59 and lists the
        // clan name first.
        DialogManager.getMainMenu().select(10);
        waitFor("the clan", () -> ClanScreen.getInstance().items.size() > 0);
        assertEquals("Rong", ClanScreen.getInstance().items.elementAt(0));
        choose("Rời bang hội");
        assertTrue(message().startsWith("Rời bang hội bạn có thể bị phạt"));
        // Confirming with -6 and then choosing "Cập nhật" account for the awaited request 61 and
        // the second request 59.
        key(-6);
        choose("Cập nhật");
        choose("Trang bang hội");
        // The page address carries the user name and the clan id 12 from the 59 reply.
        waitFor("the clan page", () -> Emulator.messages.toString().contains("clan.php?username=Tuan&clanid=12"));
        waitFor("requests 61 and 59 again", () -> sent().contains("<- 61") && sent().split("<- 59").length - 1 == 2);
    }

    @Test
    public void smsRegistersAGameIdTellsAFriendAndReportsFailures() throws Exception {
        FriendsTest.menu(SHOP);
        // z:false in reply 40 means the Game ID is taken. With true, the client texts "DK " plus
        // the ID to the number in the reply, and the log separates number and text with a tab.
        push("40 u:tuan99 z:false u:\"DK \" u:8x85");
        assertTrue(message().startsWith("Game ID này đã bị người khác sử dụng"));
        push("40 u:tuan99 z:true u:\"DK \" u:8x85");
        waitFor("the sent notice", () -> message().startsWith("Đã gửi tin nhắn, xin chờ"));
        assertTrue(sms().contains("sms://8x85\tDK tuan99"));
        new PhoneContactFormAction(null).run();
        waitFor("the phone form", () -> app.DisplayHelper.displayOf(GameMidlet.getInstance()).getCurrent()
                instanceof javax.microedition.lcdui.Form);
        javax.microedition.lcdui.Form form = (javax.microedition.lcdui.Form) app.DisplayHelper
                .displayOf(GameMidlet.getInstance()).getCurrent();
        ((javax.microedition.lcdui.TextField) form.get(0)).setString("0901");
        // sms.fail makes both the phone form's message and the registration text fail. It is set
        // back to false before the lobby part, which needs sending to succeed.
        System.setProperty("sms.fail", "true");
        new PhoneFormListener(null, null, (javax.microedition.lcdui.TextField) form.get(0)).commandAction(null, form);
        waitFor("the failure", () -> message().startsWith("Không thể gởi tin nhắn"));
        push("40 u:tuan99 z:true u:\"DK \" u:8x85");
        waitFor("the failure", () -> message().startsWith("Không thể gửi tin nhắn đăng ký"));
        System.setProperty("sms.fail", "false");
        LobbyTest.sitDown(LobbyTest.LOBBY);
        assertEquals("", message());
        // The invitation names the player, room 1 and board 1, where sitDown seated him.
        choose("Mời bạn qua SMS");
        DialogHost.textField.setString("0902");
        ((DialogHost) DialogManager.getActiveDialog()).okAction.run();
        waitFor("the success", () -> message().equals("Thành công"));
        assertTrue(sms().contains("sms://0902\tMoi ban vao choi cung Tuan tai phong 1 ban 1"));
    }
}
