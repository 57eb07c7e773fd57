package app.ui;

/** PageScanner's login form step: sends the form of the scanned site (target) as it stands. */
class TargetListener implements Handler {
    final PageScanner owner;
    final String target;

    TargetListener(PageScanner owner, String target) {
        this.owner = owner;
        this.target = target;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
