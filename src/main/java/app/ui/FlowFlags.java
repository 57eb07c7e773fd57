package app.ui;

/** Obfuscator switch (always false). */
public final class FlowFlags {
    public static boolean altFlow;
}
