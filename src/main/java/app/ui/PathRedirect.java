package app.ui;

import java.net.URL;

/** A step that goes on to the page at a path, taken relative to the current page. */
public class PathRedirect implements Resolvable {
    public String path;

    public PathRedirect(String path) {
        this.path = path;
    }

    public WebPage resolve(HttpFetcher fetcher, WebPage page, Context ctx) throws Exception {
        return fetcher.fetchAfterUrl(new URL(page.getUrl(), path), page);
    }

    public WebPage select(HttpFetcher fetcher, WebPage page, Context ctx) throws Exception {
        return resolve(fetcher, page, ctx);
    }
}
