/*
 * Fills a list with headwords read from a bundled resource chosen by the search word's first
 * letter, keeping each description in a parallel array with the same index. OK or the select
 * command hands the chosen headword and description to the MIDlet's text screen; Back returns to
 * the search screen.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ListCanvas extends List implements CommandListener {
    DictMIDlet midlet;
    Command exitCommand;
    Command okCommand;
    /**
     * Slot i holds the description of list item i; at most fifteen are kept.
     */
    String[] words = new String[15]; 

    public ListCanvas(DictMIDlet midlet) {
        super("Wordia Dictionary", Choice.IMPLICIT);
        this.midlet = midlet;
        
        okCommand = new Command("OK", Command.OK, 1);
        exitCommand = new Command("Back", Command.EXIT, 1);

        addCommand(exitCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void find(String word)
        {
            // Deletes from the end so the remaining indices stay valid.
            for (int i = size() - 1; i >= 0; i--) {
                delete(i);
            }
			InputStream in = null;
			try { 
				word = toUpper(word); 
                // the first Cyrillic letter selects the data file (1..32)
                int index = word.toCharArray()[0];
                // For example char 1040 gives 1.bin and char 1041 gives 2.bin.
                index = index - 1040 + 1;                
                if (index < 1 || index > 32) return; 
				in = midlet.getClass().getResourceAsStream("/" + index + ".bin");
				DataInputStream din = new DataInputStream(in);
				int c;
				StringBuffer strb = new StringBuffer();				
                int count = 0; 				
				// A zero byte ends the data; an earlier end of stream throws and is swallowed
				// below.
				while((c = din.readUnsignedByte()) != 0) 
				{ 
					// Adding 848 maps byte 192 to char 1040, the code the file index counts from.
					if (c > 127) strb.append((char)(c + 848)); 
					else if (c == 0x7c) strb.append('|'); 
					else if (c == 0x23) strb.append('\344'); //ae
					else if (c == 0x40) strb.append('\337'); //sz
					else if (c == 0x24) strb.append('\374'); //ue
					else if (c == 0x25) strb.append('\366'); //oe
					else if (c == 0x26) strb.append('\351'); //e
					else strb.append((char)c); 
				    if (c == 10) { 
                        // each line is "word*description"
                        String line = strb.toString();
						String headword = line.substring(0, line.indexOf("*"));
	                    // Lists only headwords sorting at or after the search word, both
	                    // uppercased.
	                    if (toUpper(headword).compareTo(word) >= 0) {
							append(headword, null);						
 							words[count] = line.substring(line.indexOf("*") + 1); 
		                    // Stops at fifteen matches, when the array is full.
		                    if (++count >= words.length) return; 
                        }						
                        strb.delete(0, strb.length());
                    }
				}
			} catch (Exception e) {} 
			finally {
				try { if (in != null) in.close(); } catch (Exception e) {}
			}
		}
	
    private String toUpper(String s) {
		StringBuffer sb = new StringBuffer();
		char[] chars = s.toCharArray();
		for (int i = 0; i < s.length(); i++) { 
			// 'а' (0x430) becomes 'А' (0x410) and 'ё' (0x451) becomes 'Ё' (0x401); Latin letters are
			// left unchanged.
			if (chars[i] >= 0x450 && chars[i] < 0x460) sb.append((char)(chars[i] - 0x50));
			else if (chars[i] >= 0x430 && chars[i] < 0x450) sb.append((char)(chars[i] - 0x20)); 
			else sb.append(chars[i]);
		}
		return sb.toString(); 
	}
	
    public void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand)
            midlet.showInput();
        else if (command == okCommand || command == List.SELECT_COMMAND) 
        { 
            // One selected index reads both list and array, which find filled in step.
            midlet.showText(getString(getSelectedIndex()), words[getSelectedIndex()]); 
        }
    }
}
