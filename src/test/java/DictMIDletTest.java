/*
 * Drives the dictionary midlet through MicroEmulator's headless device by pressing soft keys and
 * reading the screens shown. The tests run in name order and share the midlet and display through
 * static fields, so each test starts on the screen the one before it left. Search, list, entry,
 * Back and Exit are checked in that order, and t7 must come last.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.*;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** One user's session in MicroEmulator's headless device, from start to Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DictMIDletTest {
    static DictMIDlet midlet;
    static DisplayAccess access;

    @BeforeClass
    public static void start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DictMIDlet"});
        // Polls up to 200 times at 50 ms, about 10 seconds, until the midlet is running and shows
        // a screen. If it never does, access stays null and every test fails.
        for (int i = 0; i < 200 && (access == null || access.getCurrent() == null); i++) {
            Thread.sleep(50);
            midlet = (DictMIDlet) MIDletBridge.getCurrentMIDlet();
            if (midlet != null) access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        }
    }

    static Command softKey(String label) {
        // Looks up the soft key by its label among the commands of the screen now shown; no match
        // raises an AssertionError.
        Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) return command;
        }
        throw new AssertionError("no soft key " + label);
    }

    /** Presses a soft key and returns the next screen shown: the display's event thread, held, lets no other in between. */
    static Displayable press(String label) throws Exception {
        final Command command = softKey(label);
        final Displayable screen = access.getCurrent();
        final Display display = access.getDisplay();
        // Reads the display's private event dispatcher by reflection so that its lock can be held
        // while the command runs.
        Field field = Display.class.getDeclaredField("eventDispatcher");
        field.setAccessible(true);
        final Object dispatcher = field.get(display);
        final Displayable[] next = new Displayable[1];
        display.callSerially(new Runnable() { public void run() {
            synchronized (dispatcher) {
                access.commandAction(command, screen);
                // This read of the current screen is queued from inside the same event, so it runs
                // only after the command has made its screen change.
                display.callSerially(new Runnable() { public void run() {
                    synchronized (next) { next[0] = display.getCurrent(); next.notify(); }
                }});
            }
        }});
        // The null check under the lock covers a notify that came first. If no screen arrives
        // within 5 seconds, the method returns null.
        synchronized (next) { if (next[0] == null) next.wait(5000); }
        return next[0];
    }

    static String[] search(String word) throws Exception {
        ((TextBox) access.getCurrent()).setString(word);
        Form searching = (Form) press("Search");
        assertEquals("Searching...\nPlease wait.", ((StringItem) searching.get(0)).getText());
        // Waits up to 100 × 50 ms, about 5 seconds, for the Searching form to be replaced by the
        // result list; the cast to List below then fails if it was not.
        for (int i = 0; i < 100 && access.getCurrent() == searching; i++) Thread.sleep(50);
        List list = (List) access.getCurrent();
        String[] words = new String[list.size()];
        for (int i = 0; i < words.length; i++) words[i] = list.getString(i);
        return words;
    }

    @Test
    public void t1_startShowsTheSearchScreen() {
        assertEquals("Wordia Dictionary", ((TextBox) access.getCurrent()).getTitle());
    }

    @Test
    public void t2_searchListsHeadwordsFromTheTypedWordOn() throws Exception {
        assertArrayEquals(new String[] {"артист", "архитектор", "аэропорт"}, search("арт"));
    }

    @Test
    public void t3_okOnAHeadwordShowsItsMeaning() throws Exception {
        // Relies on the list left by t2 and selects its first headword.
        Form entry = (Form) press("OK");
        assertEquals("артист", entry.getTitle());
        assertEquals("der Künstler|der Schauspieler\n", ((StringItem) entry.get(0)).getText());
    }

    @Test
    public void t4_backFromTheEntryShowsTheList() throws Exception {
        assertEquals("артист", ((List) press("Back")).getString(0));
    }

    @Test
    public void t5_backFromTheListShowsTheSearchScreen() throws Exception {
        assertEquals("арт", ((TextBox) press("Back")).getString());
    }

    @Test
    public void t6_searchRules() throws Exception {
        assertEquals("empty field", 0, search("").length);
        // Each search ends with Back, because search casts the current screen to TextBox before
        // typing.
        press("Back");
        assertEquals("Latin first letter", 0, search("bus").length);
        press("Back");
        String[] upper = search("ЙОГ");
        press("Back");
        assertArrayEquals("lower case", upper, search("йог"));
        press("Back");
        // A one-letter search matches more headwords than the list holds, so only the first word
        // and the cap of 15 are checked.
        assertEquals("at most 15", "август", search("а")[0]);
        assertEquals(15, ((List) access.getCurrent()).size());
        press("Back");
    }

    @Test
    public void t7_exitEndsTheMIDlet() {
        // Calls commandAction directly rather than press, so nothing waits for a next screen. A
        // null context afterwards shows the midlet has ended.
        access.commandAction(softKey("Exit"), access.getCurrent());
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
