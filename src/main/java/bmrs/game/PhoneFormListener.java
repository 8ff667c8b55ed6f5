/*
 * Handles the phone form's commands: any command puts the main canvas back on the display, and
 * only OK then hands an SMS invitation with the player's name for the typed number to
 * GameMidlet.runInBackground, with a sent and a failed notice action.
 */
package bmrs.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import app.DisplayHelper;

/**
 * The phone form's commands: OK tells the friend about the game by SMS, the other goes back.
 */
public final class PhoneFormListener implements CommandListener {
    private final Command okCommand;
    private final TextField phoneField;

    /**
     * The owner is not kept; only the OK command and the field are needed.
     */
    PhoneFormListener(PhoneContactFormAction owner, Command okCommand, TextField phoneField) {
        this.okCommand = okCommand;
        this.phoneField = phoneField;
    }

    public final void commandAction(Command command, Displayable form) {
        DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(MainScreen.getInstance());
        if (command == okCommand) {
            GameMidlet.runInBackground("Moi ban choi game bai cung " + GameMidlet.getPlayer().getName(),
                    "sms://" + phoneField.getString(), new SentNoticeAction(), new SendFailedAction());
        }
    }
}
