/*
 * Wraps a parsed page with its URL and offers lookups over its links, tables, forms, text,
 * selector results and cookie meta tags. It can also save its serialized markup to a file. Most
 * accessors delegate to Element2 helpers, and several URL getters return the same stored URL. The
 * no-argument constructor leaves the URL null, and getReferrer then returns null.
 */
package app.ui;

import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

public final class WebPage extends Element2 {
    private URL url;
    private static Class ownClass2;

    static {
        // Building a WebPage during class initialization records its runtime class in ownClass2.
        ownClass2 = new WebPage().getClass();
    }

    public WebPage() {
        super("");
    }

    public WebPage(String spec) throws IOException {
        this(new URL(spec));
    }

    public WebPage(URL url) {
        super("");
        this.url = url;
    }

    @Override
    public WebPage getDocument() {
        return this;
    }

    public URL getUrl() {
        return this.url;
    }

    /**
     * The array from elementsOfType is cast to Link[], so it must hold only links.
     */
    public Link[] getEntries() {
        return (Link[]) this.elementsOfType(Link.linkClass());
    }

    /**
     * Returns the first link whose href equals name, ignoring case. Links with no href are
     * skipped, and null is returned when none match.
     */
    public Link findEntry(String name) {
        Link[] links = this.getEntries();

        int i = 0;
        while (i < links.length) {
            String href = links[i].getHref();
            if (href != null && href.equalsIgnoreCase(name)) {
                return links[i];
            }
            i++;
        }

        return null;
    }

    public URL getLocation() {
        return this.url;
    }

    /**
     * Returns the page URL when the page has no HtmlNode, and otherwise the first node's URL.
     */
    public URL getFirstChildUrl() {
        URL result = this.url;
        MarkupTag[] nodes = this.elementsOfType(HtmlNode.getSelfClass());
        if (nodes.length <= 0) {
            return result;
        }
        HtmlNode cn = (HtmlNode) nodes[0];
        result = cn.getUrl();

        return result;
    }

    /**
     * Failures are logged and not thrown, so callers cannot tell whether the file was written.
     */
    public void saveToFile(String path) {
        try {
            FileWriter fw = new FileWriter(path);
            fw.write(this.serialize());
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            Log.log(ex);
        }
    }

    public URL getOriginalUrl() {
        return this.url;
    }

    public URL getSource() {
        return this.url;
    }

    public String getReferrer() {
        return this.url == null ? null : this.url.toExternalForm();
    }

    /** The tables of the page. */
    public Attribute[] getAttributes() {
        return tables();
    }

    public Attribute getChild(int index) {
        return table(index);
    }

    /** The form at the index. */
    public AttributeMap get(int index) {
        return child(index);
    }

    public ParameterizedUrl findChild(String text) {
        return findLink(text);
    }

    /** The first text node that contains the text. */
    public String getText(String text) {
        return textContaining(text);
    }

    public String getValue(String text) {
        return textContaining(text);
    }

    public String findLine(String text) {
        return textContaining(text);
    }

    /** The rows the selector picks. */
    public Element[] selectElements(String selector) {
        java.util.List list = select(selector);
        // Walking backwards lets remove(i) drop non-Element items without shifting the entries
        // still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!(list.get(i) instanceof Element)) {
                list.remove(i);
            }
        }
        return (Element[]) list.toArray(new Element[list.size()]);
    }

    /** The meta tags that set cookies. */
    public CookieHeader[] getCookies() {
        // Only tags whose http-equiv is set-cookie, in any case, are kept. When none match, the
        // result is a zero-length array.
        MarkupTag[] metas = elementsOfType(CookieHeader.class);
        java.util.List list = new java.util.ArrayList();
        for (int i = 0; i < metas.length; i++) {
            if ("set-cookie".equalsIgnoreCase(metas[i].getAttribute("http-equiv"))) {
                list.add(metas[i]);
            }
        }
        return (CookieHeader[]) list.toArray(new CookieHeader[list.size()]);
    }
}
