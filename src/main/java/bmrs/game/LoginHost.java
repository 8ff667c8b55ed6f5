package bmrs.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.DisplayHelper;

/**
 * The login screen: the name and password, which fire lets the player type in a form, and the
 * commands to connect, get the password hint, read the FAQ and the terms, and exit. The name of
 * the last login is kept in the record store.
 */
public final class LoginHost extends GameState implements CommandListener {
    public TextField usernameField = new TextField("Tên", "", 32, TextField.ANY);
    public TextField passwordField = new TextField("Mật khẩu", "", 32, TextField.PASSWORD);
    private final Form form = new Form("ĐĂNG NHẬP");

    public LoginHost() {
        title = "ĐĂNG NHẬP";
        backLabel = "Thoát";
        String saved = GameUtils.loadString("user");
        if (saved != null) {
            usernameField.setString(saved);
        }
        commands.addElement(new Command2("Kết nối", new ConnectAction(this)));
        commands.addElement(new Command2("Quên mật khẩu", new ForgotPasswordAction(this)));
        commands.addElement(new Command2("Hỏi đáp", new OpenFaqAction(this)));
        commands.addElement(new Command2("Điều khoản", new TermsScreen()));
        commands.addElement(new Command2("Thoát", new ConfirmExitAction(this)));
        form.append(usernameField);
        form.append(passwordField);
        form.addCommand(new Command("OK", Command.OK, 1));
        form.setCommandListener(this);
    }

    public final void show() {
        DialogManager.setCurrentScreen(this);
    }

    public final void saveLogin() {
        GameUtils.saveString("user", usernameField.getString());
    }

    public final void update() {
        items.removeAllElements();
        items.addElement("Tên: " + usernameField.getString());
        items.addElement("Mật khẩu: " + "********".substring(0, Math.min(8, passwordField.size())));
    }

    /**
     * Opens the form to type the name and password.
     */
    protected final void select(int index) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable form) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(MainScreen.getInstance());
    }

    protected final void back() {
        new ConfirmExitAction(this).run();
    }
}
