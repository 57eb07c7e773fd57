package app.ui;

/** Debug switch; nothing sets it. */
public class Trace {
    public static boolean enabled;
}
