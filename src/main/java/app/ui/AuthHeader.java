package app.ui;

import java.util.List;

/** A form control that sends its own name and value (a hidden field or a button), read from its tag. */
public class AuthHeader extends BaseComponent {
    private String value;

    public AuthHeader(String raw) {
        super(raw);
    }

    public static Class type() {
        return AuthHeader.class;
    }

    public boolean isSet() {
        return getSelection().length() > 0;
    }

    public boolean isReadOnly() {
        return isEnabled();
    }

    public String getSelection() {
        if (value == null) {
            value = getAttributeOrDefault("value", "");
        }
        return value;
    }

    public void setLabel(String label) {
        value = label;
        if (getView() != null) {
            getView().clearAttributes();
        }
    }

    public String getText() {
        return getSelection();
    }

    public void setChildren(List params) {
        params.add(new Param(getTitle(), getSelection()));
    }

    /** Sends the form this control is in. */
    public WebPage follow(HttpFetcher fetcher) throws Exception {
        return getView().execute(fetcher);
    }
}
