package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/** The program's log: log.txt in the settings folder once it exists, else System.err. */
public class Log {
    private static PrintStream file;

    static synchronized PrintStream out() {
        if (file == null) {
            try {
                File dir = new File(AppSettings.baseDir);
                if (dir.isDirectory()) {
                    file = new PrintStream(new FileOutputStream(new File(dir, "log.txt"), true), true);
                }
            } catch (Throwable t) {
                // no settings folder: use System.err
            }
        }
        return file != null ? file : System.err;
    }

    public static synchronized void write(String text) {
        out().println(new Date() + " " + text);
    }

    public static synchronized void write(Throwable t) {
        PrintStream s = out();
        s.print(new Date() + " ");
        t.printStackTrace(s);
    }

    public static void log(String text) { write(text); }
    public static void log(Throwable t) { write(t); }
    public static void info(String text) { write(text); }
    public static void debug(String text) { write(text); }
    public static void message(String text) { write(text); }
    public static void error(String text) { write(text); }
    public static void error(Throwable t) { write(t); }
    public static void report(Throwable t) { write(t); }
    public static void record(Throwable t) { write(t); }
    public static void logException(Throwable t) { write(t); }
}
