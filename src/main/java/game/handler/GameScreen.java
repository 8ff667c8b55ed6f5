package game.handler;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.DisplayHelper;

/**
 * The login screen: the name and password, which fire lets the player type in a form, and the
 * commands to connect, get the password hint, read the FAQ and exit. The name of the last login
 * is kept in the record store.
 */
public final class GameScreen extends Util implements CommandListener {
    /**
     * The login name.
     */
    public TextField usernameField = new TextField("Tên", "", 32, TextField.ANY);
    public TextField password = new TextField("Mật khẩu", "", 32, TextField.PASSWORD);
    private final Form form = new Form("ĐĂNG NHẬP");

    public GameScreen() {
        title = "ĐĂNG NHẬP";
        backLabel = "Thoát";
        String saved = GameUtil.loadString("user");
        if (saved != null) {
            usernameField.setString(saved);
        }
        form.append(usernameField);
        form.append(password);
        form.addCommand(new Command("OK", Command.OK, 1));
        form.setCommandListener(this);
        commands.addElement(new MenuItem("Kết nối", new ConnectAction(this)));
        commands.addElement(new MenuItem("Quên mật khẩu", new PasswordHintAction(this)));
        commands.addElement(new MenuItem("Hỏi đáp", new OpenFaqAction(this)));
        commands.addElement(new MenuItem("Thoát", new ConfirmExitAction(this)));
    }

    public final void show() {
        Popup.setState(this);
    }

    /**
     * Saves the login: the name that logged in is kept for the next start.
     */
    public final void saveLogin() {
        GameUtil.saveString("user", usernameField.getString());
    }

    public final void update() {
        items.removeAllElements();
        items.addElement("Tên: " + usernameField.getString());
        items.addElement("Mật khẩu: " + "********".substring(0, Math.min(8, password.size())));
    }

    /**
     * Opens the form to type the name and password.
     */
    protected final void select(int index) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable shown) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(MainScreen.getInstance());
    }

    protected final void onBack() {
        new ConfirmExitAction(this).run();
    }
}
