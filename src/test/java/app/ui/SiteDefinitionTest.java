package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Test;

/**
 * A site defined in a text file (the list app/ui/sites.txt and app/ui/sites/localsite.txt on the
 * test classpath) becomes a registered task that reads the site at the address its file gives.
 */
public class SiteDefinitionTest {
    private static final Key FIRST = Key.of(2024, 3, 4);
    private static final Key SECOND = Key.of(2024, 3, 5);

    // the day's page: a table before the definition's markers that is not the day's, then the day's
    private static String dayPage(String amount, String count, String sales) {
        return "<html><body><table><tr><td>Total</td><td>9.99</td><td>-</td><td>-</td><td>99</td><td>99</td>"
                + "<td>-</td><td>-</td></tr></table><!--day--><table><tr><td>Total</td><td>" + amount
                + "</td><td>x</td><td>y</td><td>" + count + "</td><td>" + sales + "</td><td>z</td><td>w</td></tr>"
                + "</table><!--end--></body></html>";
    }

    @Test
    public void aDefinedSiteIsRegisteredAndDownloadsItsDaysFromItsAddress() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        final long first = FIRST.toMillis(TimeUtils.zoneUtc) / 1000;
        final long second = SECOND.toMillis(TimeUtils.zoneUtc) / 1000;
        // the address the definition gives
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String page = "<html><body><form action=\"/day\" method=\"get\">"
                        + "<input type=\"hidden\" name=\"v\" value=\"1\"></form></body></html>";
                if (query.contains("day=" + first)) {
                    page = dayPage("3.50", "5", "12");
                } else if (query.contains("day=" + second)) {
                    page = dayPage("10.25", "1", "7");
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
            ZonedItem site = ConfigRegistry.getInstance().find("localsite");
            assertTrue(site instanceof ConfigLoader4);
            assertEquals("Local site", site.getDescription());
            // an account as the setup dialog makes it, downloaded for two days
            Context account = RecordSource.getInstance().addEntry("localsite", null, "localsite me", null, "me",
                    "secret", true, 0);
            assertTrue(((BaseTask) account).update(new DateRange(FIRST, SECOND)));
            assertEquals(12, account.statsFor(FIRST).speedBonus);
            assertEquals(5, account.statsFor(FIRST).defenseBonus);
            assertEquals(3.5, account.statsFor(FIRST).weight, 0.001);
            assertEquals(7, account.statsFor(SECOND).speedBonus);
            assertEquals(10.25, account.statsFor(SECOND).weight, 0.001);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aCommentIsPassedOverAndAnUnknownKeyRefusesTheDefinition() {
        try {
            new ConfigLoader4("broken");
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("nosuch"));
        }
    }
}
