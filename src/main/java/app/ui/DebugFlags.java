package app.ui;

/** Debug switches; nothing sets them. */
public class DebugFlags {
    public static boolean enabled;
    public static boolean logging;
    public static boolean savePages;
    public static boolean verbose;
}
