package app.ui;

/** ToolDefinition's login form step: sends the form as it stands. */
class RequestInitializer implements Handler {
    final ToolDefinition owner;

    RequestInitializer(ToolDefinition owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
