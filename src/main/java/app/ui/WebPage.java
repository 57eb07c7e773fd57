package app.ui;

import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

public final class WebPage extends Element2 {
    private URL url;
    private static Class ownClass2;

    static {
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

    public Link[] getEntries() {
        return (Link[]) this.elementsOfType(Link.linkClass());
    }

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

    public URL getFirstChildUrl() {
        URL result = this.url;
        MarkupTag[] nodes = this.elementsOfType(ChildNode.classOf());
        if (nodes.length <= 0) {
            return result;
        }
        ChildNode cn = (ChildNode) nodes[0];
        result = cn.getUrl();

        return result;
    }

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
}
