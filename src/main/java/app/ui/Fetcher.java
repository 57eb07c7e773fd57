package app.ui;

import java.net.URL;

/** What reads pages for a link (ParameterizedUrl.load): HttpFetcher. */
public interface Fetcher {
    WebPage fetchAfterUrl(URL url, WebPage referer) throws Exception;
}
