package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main table (TableModel) as MainWindow drives it: accounts made by RecordSource from a
 * registered task, with a day's StatBlock stored, listed in the list modes with their totals
 * rows, sorted by a column, and following the accounts' changes.
 */
public class MainTableTest {
    private TableModel model;
    private Key day;
    private Context a;
    private Context b;
    private Context x;

    @BeforeClass
    public static void openWindow() throws Exception {
        System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (MainWindow.getInstance() == null) {
                    new MainWindow();
                }
            }
        });
    }

    @Before
    public void accounts() {
        // each test starts from the default sort (SortController's settings)
        LicenseManager.removeSetting("table.sortColumn");
        LicenseManager.removeSetting("table.ascending");
        RecordSource.getInstance().clear();
        day = MainWindow.getInstance().getPeriod().start;
        a = account("a", 1, 5, 2.5);
        b = account("b", 2, 1, 1.0);
        x = account("x", 9, 0, 4.0); // level 9: the other records' group
        model = new TableModel();
        model.setVisible(true); // groups open
    }

    @After
    public void clear() {
        RecordSource.getInstance().clear();
        EntryRegistry.getInstance().clearEntries();
        EntryRegistry.getInstance().setEnabled(false);
    }

    private Context account(String id, int level, int hits, double value) {
        Context c = RecordSource.getInstance().addEntry("IvoryHarborEntry", id, id, "", id, "", true, 0);
        c.addBits((short) (2 | 1024)); // the task reports an amount and a value
        c.setLevel(level);
        put(c, hits, value);
        return c;
    }

    private void put(Context c, int hits, double value) {
        StatBlock s = new StatBlock();
        s.speedBonus = hits;
        s.attackBonus = hits * 10;
        s.weight = value;
        c.store(day, s);
        c.update();
    }

    private String cell(int row, int col) {
        return model.getValueAt(row, col).toString();
    }

    private List<String> names() {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < model.getRowCount(); i++) {
            if (!model.isSpecialCell(i)) out.add(cell(i, 3));
        }
        return out;
    }

    @Test
    public void flatListHasEachGroupsTotalAndTheGrandTotal() {
        model.setMode(1);
        // name descending (the sort's default), group total, other records, their total, grand total
        assertEquals(6, model.getRowCount());
        assertEquals("b", cell(0, 3));
        assertEquals("a", cell(1, 3));
        assertEquals("5", cell(1, 7));
        assertEquals("50", cell(1, 5));
        assertEquals("2.50", cell(1, 14));
        assertTrue(model.getValueAt(2, 7) instanceof SectionRow);
        assertEquals("6", cell(2, 7));
        assertEquals("3.50", cell(2, 14));
        assertEquals("x", cell(3, 3));
        assertEquals("4.00", cell(4, 14));
        assertEquals("", cell(4, 7)); // the other records count no hits
        assertEquals("6", cell(5, 7));
        assertEquals("7.50", cell(5, 14));
        assertEquals("60", cell(5, 5));
        // the status cell: how much of the shown period is downloaded
        assertEquals(b.indexOf(MainWindow.getInstance().getOptions().getRange()),
                ((TypedValue) model.getValueAt(0, 2)).getRank());
        assertTrue(((TypedValue) model.getValueAt(5, 2)).isHighlighted());
        // the totals row draws no status icon, also after an account's row drew one
        StatusCellRenderer2 status = new StatusCellRenderer2();
        JTable table = new JTable(model);
        status.getTableCellRendererComponent(table, model.getValueAt(0, 2), false, false, 0, 2);
        assertNotNull(status.getIcon());
        status.getTableCellRendererComponent(table, model.getValueAt(5, 2), false, false, 5, 2);
        assertNull(status.getIcon());
        // the totals rows stand for their groups
        assertEquals(2, ((CompositeNode) model.getFirstCell()).getNodes().size());
        assertEquals(x, ((CompositeNode) model.getLastCell()).getNodes().get(0));
        assertTrue(model.hasFirst() && model.hasLast());
        assertEquals(a, model.getRowAt(1, 3));
    }

    @Test
    public void byLevelEachGroupHeadsItsRowsThenTheTotalsRows() {
        model.setMode(2);
        // level 1 [a], level 2 [b], level 9 [x], each under its total; then accounts, others, all
        assertEquals(9, model.getRowCount());
        assertEquals("5", cell(0, 7));
        assertEquals("a", cell(1, 3));
        assertEquals("1", cell(2, 7));
        assertEquals("b", cell(3, 3));
        assertEquals("4.00", cell(4, 14));
        assertEquals("x", cell(5, 3));
        assertEquals("6", cell(6, 7));
        assertEquals("3.50", cell(6, 14));
        assertEquals("4.00", cell(7, 14));
        assertEquals("7.50", cell(8, 14));
        assertTrue(model.isSpecialCell(8));
        assertFalse(model.isSpecialCell(5));
    }

    @Test
    public void byCategoryWithTheUncategorizedGroup() {
        Row cat = EntryRegistry.getInstance().createEntry("cat");
        a.addEntry(cat.getId());
        EntryRegistry.getInstance().setEnabled(true);
        model.setMode(3);
        assertEquals("cat", cell(0, 3));
        assertEquals("a", cell(1, 3));
        assertEquals("5", cell(0, 7));
        assertEquals("x", cell(3, 3));
        assertEquals("b", cell(4, 3));
        assertEquals(8, model.getRowCount());
        assertEquals("7.50", cell(7, 14));
    }

    @Test
    public void withoutAccountsTheSampleRowsAreShown() {
        RecordSource.getInstance().clear();
        model.setMode(1);
        // three sample accounts and two sample records, each group with its total, and the grand total
        assertEquals(8, model.getRowCount());
        assertTrue(model.isSpecialCell(7));
    }

    @Test
    public void sortsByTheClickedColumnAndReversesOnASecondClick() {
        model.setMode(1);
        model.getHeaderModel().setSortColumn(7);
        assertEquals(7, model.getHeaderModel().getSortColumn());
        assertEquals("a", cell(0, 3));
        assertEquals("b", cell(1, 3));
        model.getHeaderModel().setSortColumn(7);
        assertEquals("b", cell(0, 3));
        assertEquals("a", cell(1, 3));
    }

    @Test
    public void aChangedAccountMovesToItsPlaceInTheSort() {
        model.setMode(1);
        SortController sort = model.getHeaderModel();
        sort.setSortColumn(7);
        sort.setSortColumn(7); // hits ascending: b (1), a (5)
        assertEquals("b", cell(0, 3));
        put(b, 9, 1.0);
        assertEquals("a", cell(0, 3));
        assertEquals("b", cell(1, 3));
        assertEquals("14", cell(2, 7)); // the group total follows too
        sort.setSortColumn(14);
        sort.setSortColumn(14); // value descending: a (2.50), b (1.00)
        assertEquals("a", cell(0, 3));
        put(b, 9, 3.0);
        assertEquals("b", cell(0, 3));
        assertEquals("a", cell(1, 3));
    }

    @Test
    public void aStateChangeRedrawsThatAccountsRow() {
        model.setMode(1);
        final List<Integer> rows = new ArrayList<Integer>();
        final Thread self = Thread.currentThread();
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (Thread.currentThread() == self) rows.add(e.getFirstRow());
            }
        });
        a.getTally().setState(2); // running: a is row 1
        b.getTally().setState(8);
        a.getTally().setState(4);
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).intValue());
        assertEquals(0, rows.get(1).intValue());
        assertEquals(1, rows.get(2).intValue());
    }

    @Test
    public void recountingRedrawsOnlyTheTotalsRows() {
        model.setMode(2);
        final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                events.add(e);
            }
        });
        model.refresh(true);
        assertEquals(1, events.size());
        assertEquals(6, events.get(0).getFirstRow());
        assertEquals(model.getRowCount() - 1, events.get(0).getLastRow());
    }

    @Test
    public void anotherPeriodRecountsTheAccounts() {
        model.setMode(1);
        Key before = day.plusMonths(-1);
        model.setStyle(new PageLocation(DateRange.forMonth(before.year, before.month), "last month"));
        assertEquals("0.00", cell(0, 14));
        assertEquals("0.00", cell(5, 14));
        assertEquals(Rankable.NONE, ((TypedValue) model.getValueAt(0, 2)).getRank());
        model.setStyle(new PageLocation(DateRange.forDay(day), "day"));
        assertEquals("7.50", cell(5, 14));
        assertEquals(Rankable.FULL, ((TypedValue) model.getValueAt(0, 2)).getRank());
    }

    @Test
    public void emptyAccountsCanBeLeftOut() {
        account("e", 1, 0, 0.0);
        RecordSource.getInstance().findEntry("e").resetState();
        model.setMode(1);
        assertTrue(names().contains("e"));
        model.setOptions(true, true, true); // hide the accounts without data
        assertFalse(names().contains("e"));
        assertTrue(names().contains("a"));
    }

    @Test
    public void exportsTheShownCells() {
        model.setMode(1);
        String[][] grid = model.buildTable(new int[] {3, 7, 14}, false);
        assertEquals(7, grid.length);
        assertEquals("b", grid[1][0]);
        assertEquals("1", grid[1][1]);
        assertEquals("1.00", grid[1][2]);
        assertEquals("7.50", grid[6][2]);
    }

    @Test
    public void findChoosesTheNextRowWhoseAccountNameHoldsTheText() throws Exception {
        final MainWindow window = MainWindow.getInstance();
        final Context[] found = new Context[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window.getModel().setMode(1);
                window.getModel().setVisible(true);
                window.getCommands().getEndpoint().getField().setText("B");
                new RunAction2(window.getCommands()).actionPerformed(null);
                found[0] = window.getModel().getRowAt(window.getTable().getSelectedRow(), 0);
                // once more: past the last row the search goes on from the top
                new RunAction2(window.getCommands()).actionPerformed(null);
                found[1] = window.getModel().getRowAt(window.getTable().getSelectedRow(), 0);
            }
        });
        assertEquals(b, found[0]);
        assertEquals(b, found[1]);
    }
}
