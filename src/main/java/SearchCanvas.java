/*
 * Text entry screen where the user types a word of up to 30 characters of any kind. Its Search
 * soft key hands the typed text to the midlet's showList, and its Exit soft key ends the midlet
 * through notifyDestroyed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SearchCanvas extends TextBox implements CommandListener {
    DictMIDlet midlet;
    Command exitCommand;
    Command okCommand;

    public SearchCanvas(DictMIDlet midlet) {
        super("Wordia Dictionary", "", 30, TextField.ANY);
        this.midlet = midlet;

        okCommand = new Command("Search", Command.OK, 1);
        exitCommand = new Command("Exit", Command.EXIT, 1);

        addCommand(okCommand);
        addCommand(exitCommand);
        // The screen listens to its own commands, so both soft keys arrive in commandAction below.
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Commands are compared by identity, so only the two Command objects made in the
        // constructor match; any other command is ignored.
        if (command == exitCommand)
            midlet.notifyDestroyed();
        else if (command == okCommand)
            midlet.showList(getString());
    }
}
