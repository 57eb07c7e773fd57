package app.ui;

/** Obfuscator switch (always off). */
public final class Config {
    public static boolean debug;
}
