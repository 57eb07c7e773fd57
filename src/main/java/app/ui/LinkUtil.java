package app.ui;

/** Link helpers. */
public class LinkUtil {
    /** Makes a link without a scheme an http URL. */
    public static String resolve(String link) {
        return link.indexOf("://") < 0 ? "http://" + link : link;
    }
}
