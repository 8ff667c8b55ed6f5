package bmrs.game;

/**
 * Text helpers.
 */
public final class TextUtil {

    /**
     * The text with every occurrence of from replaced by to.
     */
    public static String replace(String text, String from, String to) {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        while ((found = text.indexOf(from, start)) >= 0) {
            result.append(text.substring(start, found)).append(to);
            start = found + from.length();
        }
        return result.append(text.substring(start)).toString();
    }

    public static void cleanup() {
    }
}
