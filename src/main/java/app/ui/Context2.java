package app.ui;

import java.net.URL;

/** HttpFetcher asks a refresh link whether it leads to this URL; it is never set. */
public final class Context2 {
    public static URL url;

    public static URL getUrl() {
        return url;
    }
}
