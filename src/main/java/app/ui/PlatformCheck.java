package app.ui;

/** Whether the program runs on macOS (settings then live under ~/Library). */
public final class PlatformCheck {
    public static boolean applies() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
