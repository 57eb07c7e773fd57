package app.ui;

/** The plain way in: reads the page at the URL, with the login name and password sent as basic auth when given. */
public class Downloader extends NamedResource {
    public Downloader() {
    }

    public Downloader(String login, String password) {
        super(login, password);
    }

    public WebPage download(HttpFetcher fetcher, String url) throws Exception {
        return open(fetcher, url, null);
    }

    /** params: a query string, sent as a POST when given. */
    public WebPage open(HttpFetcher fetcher, String url, String params) throws Exception {
        if (getName() != null) {
            fetcher.setCredentials(getName(), getLabel());
        }
        return fetcher.fetchWithParams(url, params == null ? null : QueryString.parseQuery(params));
    }
}
