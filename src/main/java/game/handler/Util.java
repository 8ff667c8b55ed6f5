package game.handler;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.ClassRegistry;

/**
 * A full screen that MainScreen ticks and paints. Unless a screen paints itself, it is a titled
 * list: up and down move the selection, fire picks the entry, the left soft key opens the
 * screen's commands and the right soft key goes back.
 */
public abstract class Util extends BaseView {
    /**
     * Frames since the last resetTick; blinking and timers count from it.
     */
    public static int tick;
    public String title = "";
    public Vector items = new Vector();
    public int selected;
    /**
     * The commands of the left soft key.
     */
    public Vector commands = new Vector();
    /**
     * The label of the right soft key, null for none.
     */
    public String backLabel;

    protected Util() {
        ClassRegistry.markLoaded(53, 36, 1);
    }

    public void update() {
    }

    public void paint(Graphics g) {
        GraphicsHelper.drawScreen(g, title, items, selected, commands.isEmpty() ? null : "Menu", backLabel);
    }

    protected void keyPressed(int code) {
        switch (InputHandler.action(code)) {
            case InputHandler.UP:
                if (selected > 0) {
                    selected--;
                }
                break;
            case InputHandler.DOWN:
                if (selected < items.size() - 1) {
                    selected++;
                }
                break;
            case InputHandler.FIRE:
                if (selected < items.size()) {
                    select(selected);
                }
                break;
            case InputHandler.LEFT_SOFT:
                if (!commands.isEmpty()) {
                    Popup.getInstance().showMenu(commands, 0);
                }
                break;
            case InputHandler.RIGHT_SOFT:
                onBack();
                break;
        }
    }

    /**
     * The entry at index was picked.
     */
    protected void select(int index) {
    }

    /**
     * The right soft key was pressed.
     */
    protected void onBack() {
    }

    protected void keyReleased(int code) {
    }

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    /**
     * Starts the frame count again, as a new round does.
     */
    public static void resetTick() {
        tick = 0;
    }

    public static void cleanup() {
        tick = 0;
    }
}
