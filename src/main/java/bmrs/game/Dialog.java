package bmrs.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen: a text with up to three commands (left soft key, fire, right
 * soft key), or a menu of commands. A text with no command is a wait: it shows a progress
 * marker while waiting.
 */
public class Dialog extends DrawableScreen implements Action {
    public String[] lines = new String[] { "" };
    public Command2 left;
    public Command2 center;
    public Command2 right;
    /**
     * The entries of a menu, null for a text.
     */
    public Vector items;
    public int selected;
    /**
     * True while the dialog is a wait.
     */
    public boolean waiting;
    private int frame;

    public Dialog() {
    }

    /**
     * A text dialog that run shows, for a menu entry that opens it.
     */
    public Dialog(String text, Command2 left, Command2 center, Command2 right) {
        lines = TextRenderer.wrap(text, DialogManager.getWidth() - 12);
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /**
     * Shows the text with its commands (each may be null) over the screen.
     */
    public void show(String text, Command2 left, Command2 center, Command2 right) {
        lines = TextRenderer.wrap(text, DialogManager.getWidth() - 12);
        items = null;
        selected = -1;
        this.left = left;
        this.center = center;
        this.right = right;
        waiting = left == null && center == null && right == null;
        DialogManager.setActiveDialog(this);
    }

    /**
     * Shows the commands as a menu with the given entry selected.
     */
    public void show(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((Command2) items.elementAt(i)).label;
        }
        left = null;
        center = null;
        right = null;
        waiting = false;
        DialogManager.setActiveDialog(this);
    }

    /**
     * Shows the dialog again as it was; one left with no command, as a wait that ended is, gets an
     * OK that closes it.
     */
    public void show() {
        if (left == null && center == null && right == null) {
            waiting = false;
            center = new Command2("OK", new CloseDialogAction2());
        }
        DialogManager.setActiveDialog(this);
    }

    public void run() {
        show();
    }

    public void close() {
        waiting = false;
        if (DialogManager.getActiveDialog() == this) {
            DialogManager.closeDialog();
        } else {
            DialogManager.dialogStack.removeElement(this);
        }
    }

    public void update() {
        frame++;
    }

    public void paint(Graphics g) {
        String[] shown = lines;
        if (waiting) {
            shown = new String[lines.length + 1];
            System.arraycopy(lines, 0, shown, 0, lines.length);
            shown[lines.length] = "......".substring(0, 1 + frame % 6);
        }
        GraphicsHelper.drawBox(g, shown, selected, items != null ? "Chọn" : label(left), items != null ? null : label(center),
                items != null ? "Đóng" : label(right));
    }

    public void keyPressed(int code) {
        switch (InputHandler.action(code)) {
            case InputHandler.UP:
                if (items != null && selected > 0) {
                    selected--;
                }
                break;
            case InputHandler.DOWN:
                if (items != null && selected < items.size() - 1) {
                    selected++;
                }
                break;
            case InputHandler.LEFT_SOFT:
            case InputHandler.FIRE:
                if (items != null) {
                    Command2 chosen = (Command2) items.elementAt(selected);
                    if (chosen.action != null) {
                        close();
                        chosen.action.run();
                    }
                } else if (InputHandler.action(code) == InputHandler.LEFT_SOFT) {
                    runCommand(left);
                } else {
                    runCommand(center != null ? center : left);
                }
                break;
            case InputHandler.RIGHT_SOFT:
                if (items != null) {
                    close();
                } else {
                    runCommand(right);
                }
                break;
        }
    }

    private static void runCommand(Command2 command) {
        if (command != null && command.action != null) {
            command.action.run();
        }
    }

    private static String label(Command2 command) {
        return command == null ? null : command.label;
    }
}
