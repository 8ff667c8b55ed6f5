package game.handler;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the parts that every screen and popup share: the title bar, a scrolling list, a framed
 * box and the soft key labels.
 */
public final class GraphicsHelper {
    public static final int LINE = TextRenderer.FONT.getHeight() + 2;

    /**
     * A full screen: the title, the entries (anything whose toString is its text) with the
     * selected one marked, and the labels of the soft keys (null for none).
     */
    public static void drawScreen(Graphics g, String title, Vector entries, int selected, String left, String right) {
        int width = Popup.getWidth();
        int height = Popup.getHeight();
        g.setFont(TextRenderer.FONT);
        g.setColor(0x102040);
        g.fillRect(0, 0, width, height);
        g.setColor(0x3060a0);
        g.fillRect(0, 0, width, LINE);
        g.setColor(0xffffff);
        g.drawString(title, width / 2, 1, Graphics.TOP | Graphics.HCENTER);
        int rows = (height - 2 * LINE) / LINE;
        int first = selected < rows ? 0 : selected - rows + 1;
        for (int i = first; i < entries.size() && i < first + rows; i++) {
            int y = LINE * (1 + i - first);
            if (i == selected) {
                g.setColor(0xe0a020);
                g.fillRect(0, y, width, LINE);
                g.setColor(0);
            } else {
                g.setColor(0xffffff);
            }
            g.drawString(String.valueOf(entries.elementAt(i)), 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        drawSoftKeys(g, left, right);
    }

    /**
     * A framed box at the foot of the screen holding the lines, over whatever is painted, with the
     * labels of the soft keys and of fire.
     */
    public static void drawBox(Graphics g, String[] lines, int selected, String left, String center, String right) {
        int width = Popup.getWidth();
        int height = Popup.getHeight();
        int rows = Math.min(lines.length, (height - 3 * LINE) / LINE);
        int first = selected < rows ? 0 : selected - rows + 1;
        int top = height - LINE * (rows + 1) - 6;
        g.setFont(TextRenderer.FONT);
        g.setColor(0xf0f0e0);
        g.fillRect(2, top, width - 4, LINE * rows + 4);
        g.setColor(0x3060a0);
        g.drawRect(2, top, width - 5, LINE * rows + 3);
        for (int i = 0; i < rows; i++) {
            g.setColor(first + i == selected ? 0xc04000 : 0);
            g.drawString(lines[first + i], 6, top + 2 + i * LINE, Graphics.TOP | Graphics.LEFT);
        }
        drawSoftKeys(g, left, right);
        if (center != null) {
            g.drawString(center, width / 2, height - LINE + 1, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public static void drawSoftKeys(Graphics g, String left, String right) {
        int width = Popup.getWidth();
        int height = Popup.getHeight();
        g.setFont(TextRenderer.FONT);
        g.setColor(0x3060a0);
        g.fillRect(0, height - LINE, width, LINE);
        g.setColor(0xffffff);
        if (left != null) {
            g.drawString(left, 2, height - LINE + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (right != null) {
            g.drawString(right, width - 2, height - LINE + 1, Graphics.TOP | Graphics.RIGHT);
        }
    }

    public static void cleanup() {
    }
}
