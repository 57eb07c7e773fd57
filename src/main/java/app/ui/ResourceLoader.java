package app.ui;

import java.net.URL;

/** Resources bundled with the program (images beside the classes of app.ui). */
public final class ResourceLoader {
    public static int state;

    public static URL load(String name) {
        return ResourceLoader.class.getResource(name);
    }
}
