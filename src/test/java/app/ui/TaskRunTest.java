package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The kinds of run loop of the site tasks, each run for two days against pages served on
 * 127.0.0.1: a form task (BaseRequestFilter: login form, one report request for the range, a
 * table of day rows), a plain page task (SumFunction: a page read with basic auth, a request per
 * day, the row of the day) and a report task (MemberSpec: login form, a request per day, the
 * figures of the day by their names).
 */
public class TaskRunTest {
    private HttpServer server;
    private final Map<String, String> pages = new HashMap<String, String>();
    private String login;
    private String auth;

    @Before
    public void start() throws Exception {
        pages.put("/login", "<html><body><form action=\"/auth\" method=\"post\">"
                + "<input type=\"text\" name=\"user\" value=\"\"><input type=\"password\" name=\"pass\" value=\"\">"
                + "</form></body></html>");
        pages.put("/auth", "<html><body><p>Welcome</p><form action=\"/report\" method=\"get\">"
                + "<input type=\"hidden\" name=\"r\" value=\"1\"></form></body></html>");
        pages.put("/report", "<html><body><table>"
                + "<tr><td>Statistics</td></tr><tr><td>March</td></tr>"
                + "<tr><td></td><td>Site</td><td>Sales</td><td>Amount</td></tr>"
                + "<tr><td>2024-03-04</td><td>a</td><td>12</td><td>3.50</td></tr>"
                + "<tr><td>2024-03-05</td><td>b</td><td>7</td><td>10.25</td></tr>"
                + "<tr><td>2024-03-06</td><td>c</td><td>99</td><td>99.00</td></tr>"
                + "<tr><td>Total</td><td></td><td>118</td><td>112.75</td></tr>"
                + "</table></body></html>");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                if (path.equals("/auth")) {
                    login = read(exchange.getRequestBody());
                }
                if (path.equals("/stats")) {
                    auth = exchange.getRequestHeaders().getFirst("Authorization");
                }
                String page = pages.containsKey(path) ? pages.get(path) : "<html><body>start</body></html>";
                // a page of one day: "path?text" answers a request to path whose query holds the text
                for (Map.Entry<String, String> e : pages.entrySet()) {
                    if (query != null && e.getKey().startsWith(path + "?")
                            && query.contains(e.getKey().substring(path.length() + 1))) {
                        page = e.getValue();
                    }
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
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void addsTheFiguresOfEachDayOfTheRangeToItsBlock() throws Exception {
        BaseRequestFilter task = new BaseRequestFilter();
        // what the blank string table lost, set through the task's own setters
        task.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        task.setLabels("login", "user", "pass");
        task.setPattern("yyyy-MM-dd");
        // the account's login name and password
        task.setLabel("me");
        task.tag = "secret";

        Key first = Key.of(2024, 3, 4);
        Key second = Key.of(2024, 3, 5);
        assertTrue(task.update(new DateRange(first, second)));

        assertTrue(login, login.contains("user=me") && login.contains("pass=secret"));
        assertEquals(12, task.statsFor(first).speedBonus);
        assertEquals(3.5, task.statsFor(first).weight, 0.001);
        assertEquals(7, task.statsFor(second).speedBonus);
        assertEquals(10.25, task.statsFor(second).weight, 0.001);
        assertTrue(task.statsFor(Key.of(2024, 3, 6)).isEmpty());
    }

    @Test
    public void aRewritingTaskReadsTheBodyOfThePageItIsGiven() throws Exception {
        UrlRewriter2 task = new UrlRewriter2();
        task.session = new HttpFetcher();
        WebPage page = task.session.parseResponse(new StringBufferStream("<p>day figures</p>"),
                new java.net.URL("http://127.0.0.1/day"));
        assertEquals("day figures", task.rewriteUrl(page).getText());
    }

    @Test
    public void readsTheRowOfEachDayFromAPlainPage() throws Exception {
        // name and address as SumFunction.registerAll passes them; the page is read with basic auth
        SumFunction task = new SumFunction("sums", "http://127.0.0.1:" + server.getAddress().getPort() + "/stats");
        task.setLabel("me");
        task.tag = "secret";
        pages.put("/stats", "<html><body><form action=\"/day\" method=\"get\">"
                + "<input type=\"hidden\" name=\"v\" value=\"1\"></form></body></html>");
        Key first = Key.of(2024, 3, 4);
        Key second = Key.of(2024, 3, 5);
        // the request names the day by the seconds of its start; the day's row has an empty first cell
        pages.put("/day?=" + first.toMillis(task.getTimeZone()) / 1000, dayRow("3.50", "5", "12"));
        pages.put("/day?=" + second.toMillis(task.getTimeZone()) / 1000, dayRow("10.25", "1", "7"));

        assertTrue(task.update(new DateRange(first, second)));

        assertEquals("Basic bWU6c2VjcmV0", auth);
        assertEquals(12, task.statsFor(first).speedBonus);
        assertEquals(5, task.statsFor(first).defenseBonus);
        assertEquals(3.5, task.statsFor(first).weight, 0.001);
        assertEquals(7, task.statsFor(second).speedBonus);
        assertEquals(10.25, task.statsFor(second).weight, 0.001);
    }

    private static String dayRow(String amount, String count, String sales) {
        return "<html><body><table><tr><td>Day</td><td>Amount</td><td>-</td><td>-</td><td>Count</td><td>Sales</td>"
                + "<td>-</td><td>-</td></tr><tr><td></td><td>" + amount + "</td><td>x</td><td>y</td><td>" + count
                + "</td><td>" + sales + "</td><td>z</td><td>w</td></tr></table></body></html>";
    }

    @Test
    public void readsTheNamedFiguresOfEachDayOfAReport() throws Exception {
        // name, login page and figures as MemberSpec.registerAll passes them
        MemberSpec task = new MemberSpec("members", "login", new OutputToken[] {
                new OutputToken((short) 8, 0, "Sales", 1), new OutputToken((short) 1024, 0, "Amount", 1) });
        // what the blank string table lost, set through the task's own setters
        task.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        task.setLabels("login", "user", "pass");
        task.setNameLists(MemberSpec.ownerNames, MemberSpec.descNames, new String[] { "yyyy", "MM", "dd" });
        task.setLabel("me");
        task.tag = "secret";
        Key first = Key.of(2024, 3, 4);
        Key second = Key.of(2024, 3, 5);
        // the request names the day as the task formats it (the field names stay blank: the last one is kept)
        pages.put("/report?=" + task.formatDate(first, "dd"), figures("12", "3.50"));
        pages.put("/report?=" + task.formatDate(second, "dd"), figures("7", "10.25"));

        assertTrue(task.update(new DateRange(first, second)));

        assertTrue(login, login.contains("user=me") && login.contains("pass=secret"));
        assertEquals(12, task.statsFor(first).speedBonus);
        assertEquals(3.5, task.statsFor(first).weight, 0.001);
        assertEquals(7, task.statsFor(second).speedBonus);
        assertEquals(10.25, task.statsFor(second).weight, 0.001);
    }

    private static String figures(String sales, String amount) {
        return "<html><body><table><tr><td>Sales</td><td>" + sales + "</td></tr><tr><td>Amount</td><td>" + amount
                + "</td></tr></table></body></html>";
    }
}
