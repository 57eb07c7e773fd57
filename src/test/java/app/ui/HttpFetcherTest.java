package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** HttpFetcher against a local server, as the site tasks use it; and the cookie rules. */
public class HttpFetcherTest {
    private HttpServer server;
    private String base;
    // what the server saw on the last request
    private volatile String method;
    private volatile String body;
    private volatile Headers headers;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                method = ex.getRequestMethod();
                headers = ex.getRequestHeaders();
                body = new String(readAll(ex.getRequestBody()), "UTF-8");
                String path = ex.getRequestURI().getPath();
                if (path.equals("/set")) {
                    ex.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/; HttpOnly");
                } else if (path.equals("/old")) {
                    ex.getResponseHeaders().add("Set-Cookie", "r=1; Path=/");
                    ex.getResponseHeaders().add("Location", "/new");
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
                }
                byte[] out = ("<html><body><p>Z\u00fcrich <b>" + path + "</b></p></body></html>").getBytes("UTF-8");
                ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void pageIsFetchedAndParsed() throws Exception {
        WebPage page = new HttpFetcher().fetchUrl(base + "/page");
        assertEquals("GET", method);
        assertEquals(base + "/page", page.getUrl().toExternalForm());
        assertTrue(page.getText(), page.getText().contains("Z\u00fcrich /page"));
    }

    @Test
    public void formFieldsArePosted() throws Exception {
        HttpFetcher fetcher = new HttpFetcher();
        WebPage form = fetcher.fetchUrl(base + "/page");
        fetcher.fetchAfterUrlWithParams(new URL(base + "/post"), form,
                new Param[] {new Param("user", "a b"), new Param("pw", "x&y")});
        assertEquals("POST", method);
        assertEquals("user=a+b&pw=x%26y", body);
        assertEquals("application/x-www-form-urlencoded", headers.getFirst("Content-Type"));
        assertEquals(base + "/page", headers.getFirst("Referer"));
    }

    @Test
    public void cookieComesBackOnNextRequest() throws Exception {
        HttpFetcher fetcher = new HttpFetcher();
        fetcher.fetchUrl(base + "/set");
        fetcher.fetchUrl(base + "/next");
        assertEquals("sid=abc123", headers.getFirst("Cookie"));
    }

    @Test
    public void redirectIsFollowedKeepingCookies() throws Exception {
        WebPage page = new HttpFetcher().fetchUrl(base + "/old");
        assertEquals(base + "/new", page.getUrl().toExternalForm());
        assertEquals("r=1", headers.getFirst("Cookie"));
    }

    @Test
    public void basicAuthIsSent() throws Exception {
        HttpFetcher fetcher = new HttpFetcher();
        fetcher.setCredentials("user", "secret");
        fetcher.fetchUrl(base + "/page");
        assertEquals("Basic dXNlcjpzZWNyZXQ=", headers.getFirst("Authorization"));
    }

    private static String cookiesFor(String setBy, String header, String sentTo) throws Exception {
        Set cookies = new HashSet();
        cookies.add(new Cookie(new URL(setBy), header));
        URLConnection c = new URL(sentTo).openConnection();
        Cookie.applyCookies(c, cookies);
        return c.getRequestProperty("Cookie");
    }

    @Test
    public void cookieDomainMatchesOnDotBoundary() throws Exception {
        assertEquals("a=1", cookiesFor("http://example.com/", "a=1", "http://www.example.com/x"));
        assertNull(cookiesFor("http://example.com/", "a=1", "http://badexample.com/x"));
        assertNull(cookiesFor("http://www.example.com/", "a=1; domain=.example.com", "http://badexample.com/"));
    }

    @Test
    public void secureCookieGoesOnlyOverHttps() throws Exception {
        assertNull(cookiesFor("https://example.com/", "a=1; secure", "http://example.com/x"));
        assertEquals("a=1", cookiesFor("https://example.com/", "a=1; secure", "https://example.com/x"));
    }

    @Test
    public void cookieHostIsCaseInsensitive() throws Exception {
        assertEquals("a=1", cookiesFor("http://Example.COM/", "a=1", "http://example.com/x"));
    }
}
