package app.ui;

/** Obfuscator switches (always false). */
public final class RuntimeFlags {
    public static boolean SKIP_CHECKS;
    public static boolean block;
}
