package app.ui;

/** Obfuscator switches (nothing sets them). */
public final class ControlFlags {
    public static boolean bypass;
    public static int level;
    public static int mode;
}
