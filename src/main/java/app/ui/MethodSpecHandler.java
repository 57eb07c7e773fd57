package app.ui;

/** MethodSpec's login form step: sends the form as it stands. */
class MethodSpecHandler implements Handler {
    final MethodSpec owner;

    MethodSpecHandler(MethodSpec owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
