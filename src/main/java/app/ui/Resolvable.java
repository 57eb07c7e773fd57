package app.ui;

/** One step of a task: gets the next page from the current one (following a link, sending a form). */
public interface Resolvable {
    WebPage select(HttpFetcher fetcher, WebPage page, Context context) throws Exception;

    default WebPage resolve(HttpFetcher fetcher, WebPage page, Context context) throws Exception {
        return select(fetcher, page, context);
    }
}
