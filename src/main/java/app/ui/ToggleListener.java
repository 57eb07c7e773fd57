package app.ui;

/** MappingPage's login form step: sends the form as it stands. */
class ToggleListener implements Handler {
    final MappingPage owner;

    ToggleListener(MappingPage owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
