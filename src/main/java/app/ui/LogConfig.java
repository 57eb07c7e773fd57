package app.ui;

/** Debug switch; nothing sets it. */
public class LogConfig {
    public static boolean enabled;
}
