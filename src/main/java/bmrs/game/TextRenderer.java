package bmrs.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks text into lines that fit a width in the screens' font.
 */
public final class TextRenderer {
    public static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * The text as lines no wider than width, broken at spaces where it can be; there is always at
     * least one line.
     */
    public static String[] wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            while (end < text.length() && FONT.substringWidth(text, start, end + 1 - start) <= width
                    && text.charAt(end) != '\n') {
                end++;
            }
            if (end < text.length() && text.charAt(end) != '\n') {
                int space = text.lastIndexOf(' ', end);
                if (space > start) {
                    end = space;
                }
            }
            lines.addElement(text.substring(start, end).trim());
            start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
        }
        if (lines.isEmpty()) {
            lines.addElement("");
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void cleanup() {
    }
}
