package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The program's download of the shown period for an account, from its start, against a site on 127.0.0.1. */
public class DownloadTest {
    private volatile String request;

    @Test
    public void downloadingThePeriodStoresTheAccountsDays() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        MainWindow.main(new String[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        final MainWindow window = MainWindow.getInstance();
        // the site's report of the month: year, month, a header, then a line per day
        final String[] date = window.getPeriod().start.toString().split("-");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                request = exchange.getRequestURI().toString();
                byte[] body = ("<html><body><p>Year " + date[0] + "</p><p>Month " + Integer.parseInt(date[1])
                        + "</p><p>Day</p><p>" + Integer.parseInt(date[2]) + "</p></body></html>").getBytes("UTF-8");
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
            ((BaseTask) ConfigRegistry.getInstance().find("ReportConfigHandler")).baseUrl =
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/report?";
            // the account as the setup dialog makes it
            final Context account = RecordSource.getInstance().addEntry("ReportConfigHandler", null,
                    "ReportConfigHandler me", null, "me", "secret", true, 0);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    new ShortcutAction(window.getCommands()).actionPerformed(null);
                }
            });
            for (int i = 0; i < 100 && account.matchesRequestExpiry(window.getPeriod()); i++) {
                Thread.sleep(100);
            }
            assertTrue(request, request.startsWith("/report?me" + Codec.encode("secret")));
            assertEquals(Rankable.FULL, account.indexOf(window.getPeriod()));
        } finally {
            server.stop(0);
        }
    }
}
