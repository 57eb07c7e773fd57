package app.ui;

/**
 * The login form way in: finds the form that has the login name field (or the form named by
 * the third argument), fills in the login name and password (this resource's name and label)
 * and hands it back to be sent.
 */
public class RequestResolver extends NamedResource {
    private String primary;
    private String secondary;
    private String formName;

    public RequestResolver() {
    }

    public RequestResolver(String primary, String secondary) {
        this(primary, secondary, null);
    }

    public RequestResolver(String primary, String secondary, String formName) {
        this.primary = primary;
        this.secondary = secondary;
        this.formName = formName;
    }

    /** The name of the login name field. */
    public String getPrimary() {
        return this.primary;
    }

    /** The name of the password field. */
    public String getSecondary() {
        return this.secondary;
    }

    /** The names of the login name and password fields. */
    public void setRange(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** The name of the login form. */
    public void setValue(String formName) {
        this.formName = formName;
    }

    public void setSourceFormat(String formName) {
        setValue(formName);
    }

    /** params: a query string, sent as a POST when given. */
    public WebPage open(HttpFetcher fetcher, String url, String params) throws Exception {
        return fetcher.fetchWithParams(url, params == null ? null : QueryString.parseQuery(params));
    }

    /** The login form of the page with the login name and password filled in. */
    public AttributeMap resolve(WebPage page) {
        AttributeMap form = formName != null ? page.findForm(formName) : null;
        Form[] forms = page.forms();
        for (int i = 0; form == null && i < forms.length; i++) {
            if (forms[i].hasKey(primary)) {
                form = forms[i];
            }
        }
        if (form == null) {
            throw new IllegalStateException("no login form");
        }
        form.setAttributeValue(primary, getName());
        if (secondary != null) {
            form.setAttributeValue(secondary, getLabel());
        }
        edit(form);
        return form;
    }

    /** The task's step run on the login form before it is sent, or null. */
    private Handler listener;

    public void addListener(Handler handler) {
        this.listener = handler;
    }

    /** Sends the login form, through the task's step if it has one. */
    public WebPage submit(AttributeMap form, HttpFetcher fetcher) throws Exception {
        return listener != null ? listener.execute(form, fetcher) : form.execute(fetcher);
    }

    /** The task's changes to the login form (ConfigLoader4), made by edit(form) before it is sent. */
    private java.util.List<String[]> edits = new java.util.ArrayList<String[]>();

    /** A field added to the form (its tag). */
    public void addItem(String tag) { edits.add(new String[] { "add", tag }); }
    /** A field left out of the form. */
    public void removeItem(String name) { edits.add(new String[] { "remove", name }); }
    /** A field sent empty. */
    public void clearItems(String name) { addPair(name, ""); }
    /** The option of a radio group (or checkbox) to check, the others unchecked. */
    public void addGroup(String name) { edits.add(new String[] { "group", name }); }
    /** A checkbox or option (name, value) checked ("true") or unchecked. */
    public void addTriple(String name, String value, String checked) { edits.add(new String[] { "check", name, value, checked }); }
    /** A field set to a value. */
    public void addPair(String name, String value) { edits.add(new String[] { "set", name, value }); }

    /** Makes the task's changes to the login form. */
    public void edit(AttributeMap form) {
        for (int i = 0; i < edits.size(); i++) {
            String[] e = edits.get(i);
            if ("add".equals(e[0])) {
                form.addChild(new TextNode2(e[1]));
            } else if ("remove".equals(e[0])) {
                form.findChild(e[1]).setEnabled(false);
            } else if ("group".equals(e[0])) {
                form.removeClass(e[1]);
            } else if ("check".equals(e[0])) {
                form.setMatchingFlag(e[1], e[2], Boolean.valueOf(e[3]).booleanValue());
            } else {
                form.setAttributeValue(e[1], e[2]);
            }
        }
        form.clearAttributes();
    }
}
