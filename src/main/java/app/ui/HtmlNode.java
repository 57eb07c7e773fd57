package app.ui;

import java.net.URL;

/** The base tag: its href is the base of the page's relative URLs. */
public class HtmlNode extends Link {
    public HtmlNode(String raw) {
        super(raw);
    }

    public static Class getSelfClass() {
        return HtmlNode.class;
    }

    @Override
    URL base(WebPage page) {
        return page == null ? null : page.getUrl();
    }
}
