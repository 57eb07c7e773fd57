package app.ui;

/** FormPage's login form step: sends the form as it stands. */
class PageListener implements Handler {
    final FormPage owner;

    PageListener(FormPage owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
