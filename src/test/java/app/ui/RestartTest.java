package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * What the program writes to its own files it reads back: accounts in categories and settings
 * made at one start come back at the third, each start a JVM of its own ending as File > Exit does.
 */
public class RestartTest {
    private static final String PROVIDER = "ReportConfigHandler";
    private static final Key FIRST_DAY = Key.of(2024, 3, 5);

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    // the program's start, then the end of its loading (BackgroundLoader)
    private static MainWindow start() throws Exception {
        MainWindow.main(new String[0]);
        onEdt(new Runnable() {
            public void run() {
            }
        });
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof BackgroundLoader) {
                t.join();
            }
        }
        onEdt(new Runnable() {
            public void run() {
            }
        });
        return MainWindow.getInstance();
    }

    /** One start in a JVM of its own; with "make" it first makes what the test finds again. */
    public static void main(final String[] args) throws Exception {
        final MainWindow window = start();
        onEdt(new Runnable() {
            public void run() {
                if (args[0].equals("make")) {
                    make(window);
                }
                window.closeWindow();
            }
        });
    }

    // an account as the setup's new-account dialog makes it (EditDialog.accept)
    private static Context account(String login) {
        Context a = RecordSource.getInstance().addEntry(PROVIDER, null, PROVIDER + " " + login, null, login, "pw",
                true, 0);
        a.setStart(FIRST_DAY);
        LicenseManager.saveDataQuiet();
        return a;
    }

    private static void make(MainWindow window) {
        Context ann = account("ann;1");
        Context bob = account("bob");
        // the categories dialog makes them, the account's settings tick them (SelectionPanel)
        ann.addEntry(EntryRegistry.getInstance().createEntry("Work").getId());
        bob.addEntry(EntryRegistry.getInstance().createEntry("Home; away").getId());
        // the account's settings: its value and the automatic update (DialogHost.apply)
        UnitSettings unit = new UnitSettings(ann);
        unit.setAmount(12.5);
        unit.setChecked(true);
        unit.store();
        // View > Sound alerts, the sound file, View > Expand groups, a list mode, a header click
        Controller3 commands = window.getCommands();
        Controller3.getCheckBox(commands).setSelected(true);
        new ToggleActionListener(commands).actionPerformed(null);
        FileDialog sound = new FileDialog(window, "", Controller3.SOUND_KEY);
        FileDialog.getPathField(sound).setText("/sounds/alert.wav");
        sound.actionPerformed(null);
        commands.setSelected(true);
        window.setViewMode(2);
        window.getModel().getHeaderModel().setSortColumn(5);
    }

    private static void run(File home, String step) throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), RestartTest.class.getName(), step)
                .redirectErrorStream(true).start();
        String out = read(p.getInputStream(), false);
        assertEquals(out, 0, p.waitFor());
    }

    private static String read(java.io.InputStream in, boolean gzip) throws Exception {
        BufferedReader r = new BufferedReader(new InputStreamReader(gzip ? new GZIPInputStream(in) : in, "UTF-8"));
        StringBuilder text = new StringBuilder();
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            text.append(line).append('\n');
        }
        r.close();
        return text.toString();
    }

    private static int lines(File gzipped) throws Exception {
        return read(new FileInputStream(gzipped), true).split("\n").length;
    }

    @Test
    public void accountsCategoriesAndSettingsComeBackAtTheThirdStart() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        run(home, "make");
        run(home, "restart");
        System.setProperty("user.home", home.getPath());
        MainWindow window = start();

        Context ann = RecordSource.getInstance().findEntry(PROVIDER + " ann;1");
        Context bob = RecordSource.getInstance().findEntry(PROVIDER + " bob");
        assertNotNull(ann);
        assertNotNull(bob);
        assertEquals(2, RecordSource.getInstance().listRecords(false).size());
        // a name holding the data file's separator comes back whole
        assertEquals("ann;1", ann.getLabel());
        assertEquals("pw", ann.getTag());
        assertEquals(FIRST_DAY, ann.getStart());
        assertTrue(ann.matchesId(EntryRegistry.getInstance().findEntryByName("Work").getId()));
        assertTrue(bob.matchesId(EntryRegistry.getInstance().findEntryByName("Home; away").getId()));
        assertEquals(12.5, ann.getValue(), 0);
        assertTrue(new UnitSettings(ann).isChecked());

        assertTrue(Controller3.getCheckBox(window.getCommands()).getState());
        assertEquals("/sounds/alert.wav", LicenseManager.getSetting(Controller3.SOUND_KEY, null));
        assertTrue(window.getOptions().isSelected());
        assertEquals(2, window.getViewMode());
        // and the View menu marks that mode
        for (java.awt.Component item : window.getJMenuBar().getMenu(2).getMenuComponents()) {
            if (item instanceof javax.swing.JRadioButtonMenuItem) {
                javax.swing.JRadioButtonMenuItem mode = (javax.swing.JRadioButtonMenuItem) item;
                assertEquals(mode.getActionCommand(), "mode2".equals(mode.getActionCommand()), mode.isSelected());
            }
        }
        assertEquals(5, window.getModel().getHeaderModel().getSortColumn());

        // the save before the last is kept: it held the header and both accounts too
        File dir = new File(AppSettings.getInstallDir());
        assertEquals(3, lines(new File(dir, "accounts.dat")));
        assertEquals(3, lines(new File(dir, "accounts.bak")));
    }
}
