/*
 * Switches the display among a search screen, a result list and a text screen, running the lookup
 * on a new thread. showList(String) stores the word in a shared field and calls showSearching,
 * which shows a wait form and starts a thread; its run searches that word and then shows the list.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class DictMIDlet extends MIDlet implements Runnable {
    SearchCanvas sc = new SearchCanvas(this);
    ListCanvas lc = new ListCanvas(this);
    TextCanvas tc = new TextCanvas(this);
    /**
     * Set before the search thread starts; run reads it.
     */
    String word; 
    
    protected void startApp() {
        showInput();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void showList() {
		Display.getDisplay(this).setCurrent(lc);
    }

    public void showList(String word) {
        this.word = word;
        showSearching();
    }

    public void showText(String word, String desc) {
		tc.setTitle(word); 
		tc.delete(0);
		tc.append(desc); 
		Display.getDisplay(this).setCurrent(tc);
    }

    public void run() {
        lc.find(word);
        Display.getDisplay(this).setCurrent(lc);
    }

    public void showInput() {
        Display.getDisplay(this).setCurrent(sc);
    }
    /*
    Shows progress until the search is done
    */
    public void showSearching() {
        Form frm = new Form("Wordia Dictionary");
        frm.append("Searching...\nPlease wait."); 
        Display.getDisplay(this).setCurrent(frm);
        new Thread(this).start(); 
    }
}
