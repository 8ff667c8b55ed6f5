package game.handler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.DisplayHelper;

/**
 * A text box: run shows it as a popup and opens the form with the text field, which every text
 * box shares. The form's OK runs the box's action, its "Đóng" the back action; on the canvas,
 * fire opens the form again and the right soft key closes the box.
 */
public class DialogHost extends Popup implements CommandListener {
    public static TextField textField = new TextField("", "", 100, TextField.ANY);
    private static final Form form = new Form("");
    private static final Command ok = new Command("OK", Command.OK, 1);
    private static final Command back = new Command("Đóng", Command.BACK, 1);
    private final String title;
    protected Action okAction;
    protected Action backAction = new DismissDialogAction(this);
    protected Action closeAction = backAction;

    static {
        form.append(textField);
        form.addCommand(ok);
        form.addCommand(back);
    }

    public DialogHost(String title, Action action) {
        this.title = title;
        okAction = action;
    }

    public void run() {
        show(title, null, new MenuItem("Nhập", this), new MenuItem("Đóng", closeAction));
        form.setTitle(title);
        textField.setLabel(title);
        textField.setString("");
        form.setCommandListener(this);
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable shown) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(MainScreen.getInstance());
        if (command == ok) {
            okAction.run();
        } else {
            backAction.run();
        }
    }
}
