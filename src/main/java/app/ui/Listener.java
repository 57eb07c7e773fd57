package app.ui;

/** LinkCrawler's login form step: sends the form as it stands. */
class Listener implements Handler {
    final LinkCrawler owner;

    Listener(LinkCrawler owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
