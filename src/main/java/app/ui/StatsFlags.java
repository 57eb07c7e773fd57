package app.ui;

/** The obfuscator's switch read by TradeStats; nothing sets it. */
public final class StatsFlags {
    public static boolean enabled;
}
