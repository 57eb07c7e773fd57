package app.ui;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

/** The img node: its target is its src. */
public class ImageResource extends Link {
    public ImageResource(String raw) {
        super(raw);
    }

    /** An image of the URL (relative to the page) placed on a copy of the page's address. */
    public ImageResource(String url, WebPage page) {
        super("<img src=\"" + url + "\">");
        new WebPage(page.getFirstChildUrl()).addChild(this);
    }

    public static Class getSelfClass() {
        return ImageResource.class;
    }

    /** Downloads and decodes the image; null if it is no image. */
    public Image loadImage(HttpFetcher fetcher, Param[] params) throws Exception {
        URL page = getDocument().getUrl();
        InputStream in = fetcher.openStream(getUrl(), page == null ? null : page.toExternalForm(), params);
        try {
            return ImageIO.read(in);
        } finally {
            in.close();
        }
    }
}
