package app.ui;

/** Holds an obfuscator switch that nothing sets. */
public class CookieRule {
    public static boolean debugMode;
}
