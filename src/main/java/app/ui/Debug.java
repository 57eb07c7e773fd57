package app.ui;

/** Debug switch; nothing sets it. */
public class Debug {
    public static boolean enabled;
}
