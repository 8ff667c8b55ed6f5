/*
 * Holds fixed Vietnamese display text as public static arrays: player counts, special hands, hand
 * types, emoticon codes, emotion labels and catalog titles. The static block fills them when the
 * class loads. cleanup sets every array to null, so a read after cleanup gets null until
 * staticInit runs again.
 */
package bmrs.game;

public final class GameStrings {
    public static String[] playerCounts;
    public static String[] specialHands;
    public static String[] handTypes;
    public static String[] emoticons;
    public static String[] emotions;
    public static String[] catalogNames;

    static {
        staticInit();
    }

    public static void staticInit() {
        playerCounts = new String[]{"2 người", "3 người", "4 người", "5 người"};
        specialHands = new String[]{"5 đôi thông", "3 thùng cùng chất", "3 sảnh", "13 đen, đỏ", "tứ quý", "thùng phá sảnh", "6 đôi"};
        handTypes = new String[]{"Rác", "Dzách", "Thú chi", "Xám chi", "Sảnh", "Thùng", "Cù lủ"};
        // The emoticons array (25 codes) and the emotions array (10 labels) differ in length, so
        // an index into one does not line up with the other.
        emoticons = new String[]{":-p", ":D", "=))", "x-(", ":-ss", ";;)", "b-)", ":((", ">:)", "=p~", ":-q", "~x(", "i-)", ":x", "=((", ":'>", ";)", ":-?", "(:|", ":-&", ":-t", ":-/", "8-x", ":|", ":("};
        emotions = new String[]{"Chóng mặt", "Khinh thường", "Cười", "Dê cụ", "Khiêu khích", "Chọc quê", "Ngạc nhiên", "Ngầu", "Phì khói", "Ham tiền"};
        catalogNames = new String[]{"NẠP TIỀN", "VẬT PHẨM", "AVATAR"};
    }

    public static void cleanup() {
        playerCounts = null;
        specialHands = null;
        handTypes = null;
        emoticons = null;
        emotions = null;
        catalogNames = null;
    }
}
