package app.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A request made from a form or a link of a page: its URL, method and parameters.
 * A form's fields are read when the request is sent, so changes to the form count;
 * the parameters set here replace the form's (or link's) values of the same name.
 */
public class TextTree {
    private final WebPage page;
    private final AttributeMap form;
    private final Param[] query;
    private final boolean post;
    private String url;
    private final List added = new ArrayList();
    private final Set replaced = new HashSet();

    /** The request the form sends. */
    public TextTree(AttributeMap form) {
        this.page = form.getDocument();
        this.form = form;
        this.query = null;
        this.post = !form.getCharset().equalsIgnoreCase("get");
        try {
            this.url = strip(form.getAbsoluteUrl().toExternalForm());
        } catch (Exception e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** The request that follows the link. */
    public TextTree(Link link) {
        this.page = link.getDocument();
        this.form = null;
        this.query = link.query();
        this.post = false;
        this.url = strip(link.getUrl().toExternalForm());
    }

    public TextTree(TextTree other) {
        page = other.page;
        form = other.form;
        query = other.query;
        post = other.post;
        url = other.url;
        added.addAll(other.added);
        replaced.addAll(other.replaced);
    }

    private static String strip(String url) {
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    public WebPage getDocument() {
        return page;
    }

    /** The URL, without the parameters. */
    public String getText() {
        return url;
    }

    public void setText(String url) {
        this.url = url;
    }

    public String getBaseUri() {
        return getText();
    }

    public void setBaseUri(String url) {
        setText(url);
    }

    /** Points the request at a path relative to its URL. */
    public void setPath(String path) {
        try {
            url = new URL(new URL(url), path).toExternalForm();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setLocation(String path) {
        setPath(path);
    }

    private Param[] source() {
        return form != null ? form.buildAttributes() : query;
    }

    /** The parameters sent: the form's fields (or the link's query), then those added here. */
    public Param[] getParams() {
        Param[] base = source();
        List list = new ArrayList();
        for (int i = 0; base != null && i < base.length; i++) {
            if (base[i] != null && !replaced.contains(base[i].getName())) {
                list.add(base[i]);
            }
        }
        list.addAll(added);
        return (Param[]) list.toArray(new Param[list.size()]);
    }

    /** Sets the parameter to the one value. */
    public void setParameter(String name, String value) {
        removeParameter(name);
        appendParameter(name, value);
    }

    public void put(String name, String value) {
        setParameter(name, value);
    }

    public void appendParameter(String name, String value) {
        added.add(new Param(name, value));
    }

    /** Sets a checkbox-like pair: present when on, left out when off. */
    public void setParameter(String name, String value, boolean on) {
        removeParameterValue(name, value);
        if (on) {
            appendParameter(name, value);
        }
    }

    /** Resets the parameter to the value ("" for an empty one). */
    public void clearParameter(String name, String value) {
        setParameter(name, value);
    }

    public void removeParameter(String name) {
        removeParameterValue(name, null);
    }

    /** Removes the parameter's pairs with the value (any value if null). */
    public void removeParameterValue(String name, String value) {
        List keep = new ArrayList();
        if (!replaced.contains(name)) {
            Param[] base = source();
            for (int i = 0; base != null && i < base.length; i++) {
                if (base[i] != null && base[i].getName().equals(name)) {
                    keep.add(base[i]);
                }
            }
            replaced.add(name);
        }
        keep.addAll(added);
        added.clear();
        for (int i = 0; i < keep.size(); i++) {
            Param p = (Param) keep.get(i);
            if (!p.getName().equals(name) || value != null && !value.equals(p.getValue())) {
                added.add(p);
            }
        }
    }

    /** Adds the parameter of a form field node. */
    public void add(MarkupTag field) {
        BaseComponent f = (BaseComponent) field;
        appendParameter(f.getTitle(), f.getSelection());
    }

    public void appendChild(MarkupTag field) {
        add(field);
    }

    /** The form's field of the name, or null. */
    public BaseComponent findChild(String name) {
        return form == null ? null : form.findChild(name);
    }

    /** The form's select field of the name, or null. */
    public MenuNode findFormChild(String name) {
        return form == null ? null : form.findFormChild(name);
    }

    /** Sends the request: a post, or a get with the parameters in the query. */
    public WebPage load(HttpFetcher fetcher) throws Exception {
        Param[] list = getParams();
        if (post) {
            return fetcher.fetchAfterUrlWithParams(new URL(url), page, list);
        }
        String query = QueryString.buildQuery(list);
        return fetcher.fetchAfterUrl(new URL(query.length() == 0 ? url : url + '?' + query), page);
    }

    public void setSourceText(String url) { setText(url); }

    /** Sets the parameter to the number. */
    public void setParameter(String name, int value) { setParameter(name, String.valueOf(value)); }


    /** The value sent for the parameter (its first), or null. */
    public String getAttributeValue(String name) {
        Param[] params = getParams();
        for (int i = 0; i < params.length; i++) {
            if (params[i].getName().equals(name)) {
                return params[i].getValue();
            }
        }
        return null;
    }

    public void setAttributeValue(String name, String value) { setParameter(name, value); }
    public WebPage execute(HttpFetcher fetcher) throws Exception { return load(fetcher); }
    public WebPage resolve(HttpFetcher fetcher) throws Exception { return load(fetcher); }
}
