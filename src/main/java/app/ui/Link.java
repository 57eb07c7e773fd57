package app.ui;

import java.net.URL;

/**
 * An element that points at another page: an anchor, frame, area or meta refresh.
 * Its target is the href attribute, else src, else the url in a meta refresh's content.
 */
public class Link extends Element2 {
    public Link(String raw) {
        super(raw);
    }

    public static Class getSelfClass() {
        return Link.class;
    }

    public static Class linkClass() {
        return getSelfClass();
    }

    /** The href (or src) as written, character references decoded; for a meta tag its http-equiv. */
    public String getHref() {
        String href = getAttribute("href");
        if (href == null) {
            href = getAttribute(getTagName().equalsIgnoreCase("meta") ? "http-equiv" : "src");
        }
        return href == null ? null : Leaf.decode(href.trim());
    }

    /** The target as written: the href, or the url of a meta refresh. */
    String target() {
        String content = getAttribute("content");
        if (!getTagName().equalsIgnoreCase("meta") || content == null) {
            return getHref();
        }
        int i = content.toLowerCase().indexOf("url=");
        return i < 0 ? null : Leaf.decode(content.substring(i + 4).replace("'", "").replace("\"", "").trim());
    }

    /** The delay in seconds of a meta refresh, else 0. */
    public int getDepth() {
        String content = getAttribute("content");
        int i = content == null ? -1 : content.indexOf(';');
        try {
            return i < 0 ? 0 : Integer.parseInt(content.substring(0, i).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getInputName() {
        return getAttribute("name");
    }

    /** The URL the page base resolves the target to, or null. */
    public URL getUrl() {
        WebPage page = getDocument();
        try {
            return new URL(base(page), target());
        } catch (Exception e) {
            return null;
        }
    }

    URL base(WebPage page) {
        return page == null ? null : page.getFirstChildUrl();
    }

    /** The query parameters of the target URL. */
    public Param[] getParams() {
        return query();
    }

    final Param[] query() {
        String query = getUrl().getQuery();
        return QueryString.parseQuery(query == null ? "" : query);
    }

    /** Fetches the target with the page as referrer. */
    public WebPage follow(Fetcher fetcher) throws Exception {
        return fetcher.fetchAfterUrl(getUrl(), getDocument());
    }

    public WebPage open(Fetcher fetcher) throws Exception {
        return follow(fetcher);
    }

    public WebPage fetch(Fetcher fetcher) throws Exception {
        return follow(fetcher);
    }

    /** The URL if the target is that URL, else null. */
    public URL follow(URL url) {
        return url != null && url.equals(getUrl()) ? url : null;
    }

    /** The nearest enclosing element of the class (a row, a table ...). */
    public Element2 getAs(Class type) {
        return findAncestor(type);
    }

    public Element2 select(Class type) {
        return getAs(type);
    }

    public Element2 fetch(Class type) {
        return getAs(type);
    }

    public Element2 convert(Class type) {
        return getAs(type);
    }
}
