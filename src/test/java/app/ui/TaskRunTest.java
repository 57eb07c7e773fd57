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
 * BaseRequestFilter, a table task (login form, one report request for the range, a table of day
 * rows), run for two days against pages served on 127.0.0.1.
 */
public class TaskRunTest {
    private HttpServer server;
    private final Map<String, String> pages = new HashMap<String, String>();
    private String login;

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
                if (path.equals("/auth")) {
                    login = read(exchange.getRequestBody());
                }
                String page = pages.containsKey(path) ? pages.get(path) : "<html><body>start</body></html>";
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
}
