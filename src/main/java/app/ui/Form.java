package app.ui;

import java.net.URL;

/** The form node. */
public class Form extends AttributeMap {
    public Form(String raw) {
        super(raw);
    }

    public static Class getSelfClass() {
        return Form.class;
    }

    public String getFormName() {
        return getId();
    }

    /** The action URL, or null if it is no URL. */
    public URL getUrl() {
        try {
            return getAbsoluteUrl();
        } catch (Exception e) {
            return null;
        }
    }
}
