package app.ui;

/** Logging statics that write to the program's log (Log). */
public class Logger {
    public static void log(String text) { Log.write(text); }
    public static void log(String text, String detail) { Log.write(text + " " + detail); }
    public static void log(String text, String detail, boolean flag) { log(text, detail); }
    public static void info(String text) { log(text); }
    public static void e(String text, String detail) { log(text, detail); }
    public static void logError(String text, String detail) { log(text, detail); }
    public static void logInfo(String text, String detail) { log(text, detail); }
    public static void message(String text, String detail) { log(text, detail); }
    public static void logEntry(String text, String detail) { log(text, detail); }
    public static void logPair(String text, String detail) { log(text, detail); }
    public static void logSource(String text, String detail) { log(text, detail); }
    public static void logAlias(String text, String detail) { log(text, detail); }
    public static void logNote(String text) { log(text); }
    public static void logName(String text) { log(text); }

    /** Flushes the log; the no-argument step calls below are the same call. */
    public static void flush() { Log.out().flush(); }
    public static void log() { flush(); }
    public static void init() { flush(); }
    public static void begin() { flush(); }
    public static void mark() { flush(); }
    public static void reset() { flush(); }
    public static void close() { flush(); }
}
