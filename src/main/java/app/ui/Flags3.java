package app.ui;

/** Obfuscator switches (nothing sets them). */
public final class Flags3 {
    public static int flagValue;
    public static int flags;
    public static int flowMode;
    public static int mode;
}
