/*
 * Resolves a page by finding the element named by the stored tag and executing it with the
 * fetcher; the context is not used.
 */
package app.ui;

public class ElementSelector
implements Resolvable
{
    public String tagName;

    public ElementSelector(String tag) {
        tagName = tag;
    }

    public WebPage select(HttpFetcher fetcher, WebPage page, Context ctx) throws Exception {
        return page.findElement(tagName).execute(fetcher);
    }
}
