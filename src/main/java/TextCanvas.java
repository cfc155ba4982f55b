/*
 * Form that displays an entry's meaning as its one item. Its Back soft key returns to the word
 * list through the midlet's showList, called with no argument.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class TextCanvas extends Form implements CommandListener {
    DictMIDlet midlet;
    Command backCommand;

    public TextCanvas(DictMIDlet midlet) {
        super("Wordia Dictionary");
        this.midlet = midlet;
        // DictMIDlet.showText deletes item 0 before it appends the meaning.
        append("");

        backCommand = new Command("Back", Command.BACK, 1);

        addCommand(backCommand);
        // The form listens to its own commands, so Back arrives in commandAction below.
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand)
            midlet.showList();
    }
}
