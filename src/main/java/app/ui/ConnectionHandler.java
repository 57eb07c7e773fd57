package app.ui;

/** MediaSource's form step: sends the form as it stands. */
class ConnectionHandler implements Handler {
    final MediaSource owner;

    ConnectionHandler(MediaSource owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
