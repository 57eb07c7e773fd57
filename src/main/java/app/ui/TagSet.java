package app.ui;

/** Makes the node of each tag the parser reads: the tag names the page model knows. */
public class TagSet implements PageSource {
    private static final String P_CLOSERS = " p div table ul ol dl h1 h2 h3 h4 h5 h6 pre form blockquote address center ";

    /** The node for the markup of a tag, or null if it is no tag. */
    public MarkupTag fetch(String markup) {
        if (!markup.startsWith("<")) {
            return null;
        }
        String name = MarkupTag.extractTagName(markup).toLowerCase();
        if (name.length() == 0 || "/!?".indexOf(name.charAt(0)) >= 0) {
            return new MarkupTag(markup);
        }
        Element2 e;
        if (name.equals("a")) {
            e = new ParameterizedUrl(markup);
        } else if (name.equals("table")) {
            e = new Attribute(markup);
        } else if (name.equals("tr")) {
            e = new Annotation(markup);
        } else if (name.equals("form")) {
            e = new Form(markup);
        } else if (name.equals("input") || name.equals("textarea") || name.equals("button")) {
            e = new TextNode2(markup);
        } else if (name.equals("select")) {
            e = new MenuNode(markup);
        } else if (name.equals("option")) {
            e = new SearchFilter(markup);
        } else if (name.equals("img")) {
            e = new ImageResource(markup);
        } else if (name.equals("base")) {
            e = new HtmlNode(markup);
        } else if (name.equals("frame") || name.equals("iframe") || name.equals("area")) {
            e = new Link(markup);
        } else if (name.equals("meta")) {
            String equiv = markup.toLowerCase();
            e = equiv.indexOf("refresh") >= 0 && equiv.indexOf("url=") >= 0 ? (Element2) new Link(markup) : new CookieHeader(markup);
        } else {
            e = new Element2(markup);
            if (name.equals("td") || name.equals("th")) {
                e.closers = " td th tr tbody thead tfoot ";
            } else if (name.equals("thead") || name.equals("tbody") || name.equals("tfoot")) {
                e.closers = " tbody thead tfoot ";
            } else if (name.equals("li")) {
                e.closers = " li ";
            } else if (name.equals("dt") || name.equals("dd")) {
                e.closers = " dt dd ";
            } else if (name.equals("p")) {
                e.closers = P_CLOSERS;
            }
        }
        return e;
    }
}
