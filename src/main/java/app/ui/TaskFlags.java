package app.ui;

/** Obfuscator switch (always false). */
public final class TaskFlags {
    public static boolean bypass;
}
