package app.ui;

/** A task step: follows the link whose text or address names the key. */
public class NameResolver implements Resolvable {
    private final String key;

    public NameResolver(String key) {
        this.key = key;
    }

    public WebPage select(HttpFetcher fetcher, WebPage page, Context context) throws Exception {
        return page.findLink(key).load(fetcher);
    }
}
