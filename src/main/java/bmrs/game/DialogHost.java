package bmrs.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.DisplayHelper;

/**
 * A text box: run shows it as a dialog and opens a form with the text field, which every text
 * box shares. The form's OK runs the box's action, its "Đóng" the back action; on the canvas,
 * fire opens the form again and the right soft key closes the box.
 */
public class DialogHost extends Dialog implements Action, CommandListener {
    public static TextField textField = new TextField("", "", 100, TextField.ANY);
    // One form holds the shared field; an item may stand in one form only.
    private static final Form form = new Form("");
    private static final Command ok = new Command("OK", Command.OK, 1);

    static {
        form.append(textField);
        form.addCommand(ok);
        form.addCommand(new Command("Đóng", Command.BACK, 1));
    }
    private final String title;
    protected Action okAction;
    protected Action backAction = new DismissDialogAction(this);
    protected Action closeAction = backAction;

    public DialogHost(String title, Action action) {
        this.title = title;
        okAction = action;
    }

    public void run() {
        textField.setLabel(title);
        textField.setString("");
        show(title, null, new Command2("Nhập", this), new Command2("Đóng", closeAction));
        form.setTitle(title);
        form.setCommandListener(this);
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(MainScreen.getInstance());
        if (command == ok) {
            okAction.run();
        } else {
            backAction.run();
        }
    }
}
