package app.ui;

/** TotalsReport2's login form step: sends the form as it stands. */
class StateListener implements Handler {
    final TotalsReport2 owner;

    StateListener(TotalsReport2 owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
