/*
 * Builds and shows a form with a phone-number text field of up to 50 characters, a hint line, and
 * OK and back commands.
 */
package bmrs.game;

import app.DisplayHelper;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class PhoneContactFormAction implements Action {
	PhoneContactFormAction(MenuScreen screen) {
	}
	public final void run() {
		Form f=new Form("Gui cho ban be");
		TextField phoneField=new TextField("So dien thoai","",50,TextField.PHONENUMBER);
		f.append(phoneField);
		f.append("Ban co the chon so dien thoai tu Menu / Danh ba");
		Command okCommand=new Command("OK",Command.OK,1);
		f.addCommand(okCommand);
		f.addCommand(new Command("Đóng",Command.BACK,1));
		// PhoneFormListener handles both commands; it gets this action, the OK command and the
		// field.
		f.setCommandListener(new PhoneFormListener(this,okCommand,phoneField));
		DisplayHelper.displayOf(GameMidlet.getInstance()).setCurrent(f);
	}
}
