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
        form.clearAttributes();
        return form;
    }
}
