package app.ui;

/** Obfuscator switch (always false). */
public final class AppState {
    public static boolean altFlow;
}
