package app.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Display text for a key: from an optional bundle app/ui/messages.properties, else the key. */
public class Messages {
    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle("app.ui.messages");
        } catch (MissingResourceException e) {
            // no bundle: keys are shown as they are
        }
    }

    public static String get(String key) {
        return bundle != null && key != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    public static String getString(String key) { return get(key); }
    public static String text(String key) { return get(key); }
    public static String lookup(String key) { return get(key); }
}
