package app.ui;

/** A task step: follows the frame named by the key (the page's content frame). */
public class ContentSelector implements Resolvable {
    private final String key;

    public ContentSelector(String key) {
        this.key = key;
    }

    public WebPage select(HttpFetcher fetcher, WebPage page, Context context) throws Exception {
        return page.findFrame(key).follow(fetcher);
    }
}
