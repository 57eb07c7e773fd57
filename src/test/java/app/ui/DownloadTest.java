package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The program's download of the shown period for its accounts, from its start, against a site on 127.0.0.1. */
public class DownloadTest {

    // the page of a day for the account that asks (basic auth): the day's row has an empty first cell
    private static String dayRow(String amount, String sales) {
        return "<html><body><table><tr><td>Day</td><td>Amount</td><td>-</td><td>-</td><td>Count</td><td>Sales</td>"
                + "<td>-</td><td>-</td></tr><tr><td></td><td>" + amount + "</td><td>x</td><td>y</td><td>1</td><td>"
                + sales + "</td><td>z</td><td>w</td></tr></table></body></html>";
    }

    private static String cellOf(MainWindow window, String name, int column) {
        TableModel model = window.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            if (name.equals(String.valueOf(model.getValueAt(row, 3)))) {
                return String.valueOf(model.getValueAt(row, column));
            }
        }
        return null;
    }

    @Test
    public void downloadingThePeriodShowsTheAccountsFiguresInTheMainTable() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        MainWindow.main(new String[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        final MainWindow window = MainWindow.getInstance();
        // the tab of the last 7 days
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTabbedPane tabs = window.getPeriodTabs().getTabs();
                tabs.setSelectedIndex(tabs.indexOfTab(
                        Messages.get(window.getPeriodTabs().prefixTitle(BaseMapper.THIRD_PAGE.getTitle()))));
            }
        });
        // SumFunction asks a day by the seconds of its start: two days of the shown period
        final SumFunction task = (SumFunction) ConfigRegistry.getInstance().find("SumFunction");
        final long first = window.getPeriod().start.toMillis(task.getTimeZone()) / 1000;
        final long second = window.getPeriod().start.next().toMillis(task.getTimeZone()) / 1000;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                boolean me = "Basic bWU6c2VjcmV0".equals(exchange.getRequestHeaders().getFirst("Authorization"));
                String page = "<html><body><form action=\"/day\" method=\"get\">"
                        + "<input type=\"hidden\" name=\"v\" value=\"1\"></form></body></html>";
                if (query.endsWith("=" + first)) {
                    page = me ? dayRow("3.50", "12") : dayRow("1.00", "20");
                } else if (query.endsWith("=" + second)) {
                    page = me ? dayRow("10.25", "7") : dayRow("2.00", "30");
                } else if (exchange.getRequestURI().getPath().equals("/day")) {
                    page = dayRow("0.00", "0");
                }
                byte[] body = page.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/html");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            // the site's address, lost with the string table, set on the registered task
            task.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/stats";
            // the accounts as the setup dialog makes them
            final Context me = RecordSource.getInstance().addEntry("SumFunction", null, "SumFunction me", null, "me",
                    "secret", true, 0);
            final Context you = RecordSource.getInstance().addEntry("SumFunction", null, "SumFunction you", null,
                    "you", "other", true, 0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // View > Expand groups shows the accounts' rows; Download (F5)
                    for (int m = 0; m < window.getJMenuBar().getMenuCount(); m++) {
                        for (java.awt.Component item : window.getJMenuBar().getMenu(m).getMenuComponents()) {
                            if (item instanceof JMenuItem && "Expand groups".equals(((JMenuItem) item).getText())) {
                                ((JMenuItem) item).doClick();
                            }
                        }
                    }
                    new ShortcutAction(window.getCommands()).actionPerformed(null);
                }
            });
            for (int i = 0; i < 600 && (me.matchesRequestExpiry(window.getPeriod())
                    || you.matchesRequestExpiry(window.getPeriod())); i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            // sales (the hits column) and amounts (the value column) of the two days, and the totals
            assertEquals("19", cellOf(window, "me", 7));
            assertEquals("13.75", cellOf(window, "me", 14));
            assertEquals("50", cellOf(window, "you", 7));
            assertEquals("3.00", cellOf(window, "you", 14));
            TableModel model = window.getModel();
            assertEquals("69", String.valueOf(model.getValueAt(model.getRowCount() - 1, 7)));
            assertEquals("16.75", String.valueOf(model.getValueAt(model.getRowCount() - 1, 14)));
            // and the status column shows the downloaded range
            assertEquals(Rankable.FULL, me.getTally().getType());
            // each column as wide as its header and its widest cell, the table scrolling sideways
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    window.validate();
                    JTable table = window.getTable();
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        TableColumn column = table.getColumnModel().getColumn(c);
                        assertTrue(column.getHeaderValue() + "", column.getWidth() >= table.getTableHeader()
                                .getDefaultRenderer().getTableCellRendererComponent(table, column.getHeaderValue(),
                                        false, false, -1, c).getPreferredSize().width);
                        for (int r = 0; r < table.getRowCount(); r++) {
                            assertTrue(column.getHeaderValue() + " " + r, column.getWidth() >= table
                                    .prepareRenderer(table.getCellRenderer(r, c), r, c).getPreferredSize().width);
                        }
                    }
                    assertEquals(table.getColumnModel().getTotalColumnWidth(), table.getWidth());
                    assertTrue(table.getWidth() > table.getParent().getWidth());
                }
            });
        } finally {
            server.stop(0);
        }
        // every task of the registry has a name of its own: no registration was refused as a repeat
        String log = new String(Files.readAllBytes(new File(home, ".app-ui/log.txt").toPath()), "UTF-8");
        assertFalse(log, log.contains("putUnique"));
    }
}
