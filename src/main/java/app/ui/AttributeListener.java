package app.ui;

/** AttributeEditor's login form step: sends the form as it stands. */
class AttributeListener implements Handler {
    final AttributeEditor owner;

    AttributeListener(AttributeEditor owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
