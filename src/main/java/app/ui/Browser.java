package app.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/** Opens a URL in the browser, or a local file with its program, through java.awt.Desktop. */
public class Browser {
    public static void open(String target) throws IOException {
        if (!Desktop.isDesktopSupported()) {
            throw new IOException("No desktop to open " + target);
        }
        try {
            // "scheme:..." is a URL; a path (also "C:\...") is a file
            if (target.indexOf(':') > 1) {
                Desktop.getDesktop().browse(new URI(target));
            } else {
                Desktop.getDesktop().open(new File(target));
            }
        } catch (URISyntaxException e) {
            throw new IOException(e.getMessage());
        }
    }
}
