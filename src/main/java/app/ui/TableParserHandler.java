package app.ui;

/** TableParser's login form step: sends the form as it stands. */
class TableParserHandler implements Handler {
    final TableParser owner;

    TableParserHandler(TableParser owner) {
        this.owner = owner;
    }

    public WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return form.execute(fetcher);
    }
}
