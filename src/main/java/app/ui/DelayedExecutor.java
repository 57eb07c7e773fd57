/*
 * Adds a fixed pause before an element runs: execute sleeps for the configured milliseconds, then
 * runs the element with the given fetcher and returns its page.
 */
package app.ui;

public class DelayedExecutor implements Handler {
    private long delayMillis;

    public DelayedExecutor(long millis) {
        delayMillis = millis;
    }

    @Override
    public WebPage execute(AttributeMap element, HttpFetcher fetcher) throws Exception {
        // An interrupt ends the pause early, and execution still goes ahead.
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException ignored) {

        }
        return element.execute(fetcher);
    }
}
