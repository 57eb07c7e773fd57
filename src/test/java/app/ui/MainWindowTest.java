package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MainWindowTest {

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (MainWindow.getInstance() != null) {
                    MainWindow.getInstance().dispose();
                }
            }
        });
    }

    private static boolean started;

    // the program's start, once a JVM (it takes the data folder's lock); then a window as it makes one
    private static MainWindow start() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
            MainWindow.main(new String[0]);
        } else {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    new MainWindow().setVisible(true);
                }
            });
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return MainWindow.getInstance();
    }

    @Test
    public void startShowsTheMainWindow() throws Exception {
        start();
        assertNotNull(MainWindow.getInstance());
        assertTrue(MainWindow.getInstance().isShowing());
    }

    @Test
    public void choosingATabShowsItsPeriod() throws Exception {
        final MainWindow window = start();
        final OptionValue yesterday = BaseMapper.SECOND_PAGE;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTabbedPane tabs = window.getPeriodTabs().getTabs();
                int index = tabs.indexOfTab(Messages.get(window.getPeriodTabs().prefixTitle(yesterday.getTitle())));
                assertTrue(index != -1);
                tabs.setSelectedIndex(index);
            }
        });
        assertEquals(yesterday.getRange(), window.getPeriod());
        assertEquals(yesterday.getRange(), window.getOptions().getRange());
        assertTrue(window.getTitle().indexOf(yesterday.getRange().start.toString()) != -1);
    }

    @Test
    public void savingTheViewWritesTheTable() throws Exception {
        final MainWindow window = start();
        final File file = File.createTempFile("view", ".txt");
        file.deleteOnExit();
        final int[] rows = new int[1];
        final String[][] grid = new String[1][];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                rows[0] = window.getTable().getRowCount();
                window.getCommands().getView().saveToFile(file.getPath());
                int[] shown = new int[window.getTable().getColumnCount()];
                for (int i = 0; i < shown.length; i++) {
                    shown[i] = window.getTable().convertColumnIndexToModel(i);
                }
                grid[0] = window.getModel().buildTable(shown, false)[rows[0]]; // the totals row
            }
        });
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader(file));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            lines.add(line);
        }
        in.close();
        // the title, a blank line, the header and its underline, then one line a row
        assertEquals(window.getTitle(), lines.get(0));
        assertEquals(4 + rows[0], lines.size());
        // each column name whole and apart from the next, each figure starting where its name starts
        String header = lines.get(2);
        String totals = String.format("%-1000s", lines.get(lines.size() - 1)); // its blank end kept
        int start = 0;
        for (int c = 0; c < grid[0].length; c++) {
            String name = ColumnDefs.columns[window.getTable().convertColumnIndexToModel(c)].headerText;
            assertTrue(header, header.startsWith(name, start));
            assertTrue(totals, totals.startsWith(grid[0][c], start));
            start += name.length();
            if (c < grid[0].length - 1) {
                assertEquals(header, ' ', header.charAt(start));
                while (header.charAt(start) == ' ') {
                    start++;
                }
            }
        }
    }

    @Test
    public void theReportHoldsTheAccountsFiguresAndTheirTotals() throws Exception {
        final MainWindow window = start();
        // two accounts with figures of today (the period shown) and yesterday
        final int[] hits = {12, 30};
        for (int i = 0; i < hits.length; i++) {
            Context a = RecordSource.getInstance().addEntry("IvoryHarborEntry", null, "report " + i, null, "r" + i,
                    "", true, 0);
            StatBlock today = new StatBlock();
            today.speedBonus = hits[i];
            a.store(window.getPeriod().start, today);
            StatBlock yesterday = new StatBlock();
            yesterday.speedBonus = 1000 + i;
            a.store(window.getPeriod().start.previousDay(), yesterday);
            a.update(); // as a download ends
        }
        final String[] total = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window.refresh();
                total[0] = String.valueOf(window.getModel().getValueAt(window.getModel().getRowCount() - 1, 7));
                new SaveFileAction(window.getCommands()).actionPerformed(null);
            }
        });
        File report = new File(AppSettings.getInstallDir(), window.getBaseName());
        String text = new String(java.nio.file.Files.readAllBytes(report.toPath()), "UTF-8");
        // a table for each group of accounts, the first one of all of them, with the main table's total
        assertTrue(text, text.contains(GroupIndex.defaultName));
        assertEquals("42", total[0]);
        assertTrue(text, text.contains(total[0] + " Hits"));
        // then each account with its figures of both periods
        assertTrue(text, text.contains("report 0") && text.contains("12 Hits1000 Hits"));
        assertTrue(text, text.contains("report 1") && text.contains("30 Hits1001 Hits"));
        RecordSource.getInstance().clear();
    }
}
