package app.ui;

/** A step run on a form before it is sent: changes the form, then submits it with the fetcher. */
public interface Handler {
    WebPage execute(AttributeMap form, HttpFetcher fetcher) throws Exception;
}
