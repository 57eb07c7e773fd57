package app.ui;

/** LegacyRule's login form step: sends the form as it stands. */
class HeaderApplier implements Handler {
    final LegacyRule owner;

    HeaderApplier(LegacyRule owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
