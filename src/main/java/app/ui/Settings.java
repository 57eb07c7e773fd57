package app.ui;

/** Obfuscator switch (always 0). */
public final class Settings {
    public static int mode;
}
