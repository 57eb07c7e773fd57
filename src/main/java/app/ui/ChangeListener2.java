package app.ui;

/** SessionTask's login form step: sends the form as it stands. */
class ChangeListener2 implements Handler {
    final SessionTask owner;

    ChangeListener2(SessionTask owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
