package app.ui;

/** Reads the page of a URL with the fetcher it is given. */
class Reader {
    private HttpFetcher source;

    public void setSource(HttpFetcher source) {
        this.source = source;
    }

    public WebPage read(String url) throws Exception {
        return source.fetchUrl(url);
    }

    public WebPage readPage(String url) throws Exception {
        return read(url);
    }
}
