/*
 * Keeps application settings as key=value lines in a text file and holds them in one static
 * Properties table that all callers share. The static initializer sets the settings directory, the
 * data directory and the file path, and moves them under a per-user Library/Application Support
 * folder when PlatformCheck.applies() is true. load() must run before lookups: it creates the
 * directories, fills the table and makes sure the lock file exists. setProperty and removeValue
 * can mark the table dirty so that save() rewrites the file. The install directory is the value
 * stored under the working-directory key, and the lock methods try an exclusive lock on app.lock
 * in that directory or in a given one.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class AppSettings {

    public static String baseDir;
    public static String userDir;
    private static String configFile;
    public static String appName;
    /**
     * Shared table of settings; setProperty and save synchronize on it, while the lookups read it
     * without locking.
     */
    private static Properties properties;
    /**
     * Set when a value changes or a key is removed, and cleared once save() has closed the file,
     * so save() writes nothing while it is false.
     */
    private static boolean dirty;

    /**
     * Last lock returned by tryLock in acquireLock or acquireLockIn, possibly null; releaseLock
     * releases it and closes its channel.
     */
    static FileLock fileLock;

    /* ---------- Obfuscated string constants ---------- */

    private static final String[] strings = new String[] {
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            "app.lock",
            decodeString(toCharArrayPadded("")),
            decodeString(toCharArrayPadded("")),
            "rw",
            decodeString(toCharArrayPadded("")),
            "user.home",
    };

    /* ---------- Static initialization ---------- */

    static {
        // strings[8] is user.home, so settings go into a hidden .app-ui folder in the home
        // directory; this works because the strings array is declared above and static
        // initializers run in textual order.
        baseDir = System.getProperty(strings[8]) + File.separator + ".app-ui";
        userDir = baseDir + File.separator + "data";
        configFile = baseDir + File.separator + "settings.txt";
        // The working directory serves as the settings key whose value is the install directory;
        // see getInstallDir and isRegistered.
        appName = System.getProperty("user.dir");
        properties = new Properties();
        if (PlatformCheck.applies()) {
            // userDir and configFile are rebuilt below because they were derived from the replaced
            // baseDir.
            baseDir = File.separator + "Users" + File.separator +
                System.getProperty("user.name")
                + File.separator + "Library" + File.separator +
                "Application Support" + File.separator +
                "app-ui" + File.separator +
                "settings";
            userDir = baseDir + File.separator + "data";
            configFile = baseDir + File.separator + "settings.txt";
        }
    }

    /* ---------- Load config ---------- */

    public static void load() {
        // When Config2.mode is 0, the settings directory and then the data directory are created
        // if absent; the mkdirs results are not checked.
        int mode = Config2.mode;
        File file = new File(baseDir);
        boolean exists = file.exists();
        if (mode == 0) {
            if (!exists) { file.mkdirs(); }
            file = new File(userDir);
            exists = file.exists();
        }
        if (mode == 0) {
            if (!exists) { file.mkdirs(); }
        }
        try {
            if (mode == 0) {
                // An existing file is read into the table; a missing one is created empty and
                // save() is called, which writes only if something has already set dirty.
                boolean flag = new File(configFile).exists();
                if (flag) {
                    BufferedReader buf = new BufferedReader(new FileReader(configFile));
                    String line = null;
                    while ((line = buf.readLine()) != null) {
                        // Each line has its own try, so a bad line is logged and the rest are
                        // still read.
                        try {
                            line = line.trim();
                            if (line.length() > 0) {
                                // StringTokenizer treats each '=' as a delimiter and skips empty
                                // tokens, so " color = red " gives key color and value red, "a==b"
                                // gives a and b, "a=b=c" keeps only b, and "=x" yields one token
                                // and is skipped.
                                StringTokenizer tk = new StringTokenizer(line, "=");
                                // lines without a separate value are skipped
                                if (mode != 0 || tk.countTokens() > 1) {
                                    String key = tk.nextToken().trim();
                                    String val = tk.nextToken().trim();
                                    properties.put(key, val);
                                }
                            }
                        } catch (Throwable ex) { Log.error(ex); }
                    }
                } else {
                    new File(configFile).createNewFile();
                    save();
                }
            } else {
                save();
            }
        } catch (Throwable ex) { Log.error(ex); }
        // The lock file is ensured even when reading the settings failed, since the errors above
        // are only logged.
        ensureLockFile();
    }

    /* ---------- Lock file helper ---------- */

    private static void ensureLockFile() {
        // The lock file lives in the install directory read from the table, so the table must be
        // filled first.
        File lockFile = new File(getInstallDir() + File.separator + strings[3]);
        boolean exists = lockFile.exists();
        if (Config2.mode == 0) { if (!exists) {
            // A failure to create the file is logged, not thrown.
            try { lockFile.createNewFile(); } catch (IOException ioEx) { Log.message(strings[2] + ioEx.getMessage() + ""); } } }
    }

    /* ---------- Property access ---------- */

    public static String getProperty(String key, String defaultVal) {
        // Keys are trimmed on lookup, as load trims them when reading; the default is returned
        // when the key is absent.
        return properties.getProperty(key.trim(), defaultVal);
    }

    public static void setProperty(String key, String val) {
        // An unchanged value leaves dirty as it is, so no write follows; val must be non-null
        // because val.equals is called on it.
        String previous = getProperty(key, null);
        if (!val.equals(previous)) {
            synchronized (properties) {
                properties.put(key, val);
                dirty = true;
            }
        }
    }

    /* ---------- Save config ---------- */

    public static void save() {
        // Rewrites the whole file from the table, one name=value line per property, and does
        // nothing unless dirty is set.
        int mode = Config2.mode;
        if (dirty) {
            try {
                synchronized (properties) {
                    PrintWriter ps = new PrintWriter(new BufferedWriter(new FileWriter(configFile)));
                    Enumeration e = properties.propertyNames();
                    // With mode 0, more starts false and the loop runs once per property name.
                    boolean more = mode != 0;
                    while (more || e.hasMoreElements()) {
                        more = false;
                        String obj = (String) e.nextElement();
                        ps.println(obj + '=' + properties.getProperty(obj));
                    }
                    ps.flush();
                    ps.close();
                    // dirty is cleared only after the file is closed; an exception thrown earlier
                    // skips this and is logged, so a later save() tries again.
                    dirty = false;
                    if (mode != 0) {
                        Object next = properties;
                        ps.println((String) next + '=' + properties.getProperty((String) next));
                    }
                }
            } catch (Throwable ex) { Log.error(ex); }
        }
    }

    /* ---------- Read values ---------- */

    private static String getAppName() {
        return appName;
    }

    /**
     * Returns null when the working-directory key has no value, that is, when isRegistered() is
     * false.
     */
    public static String getInstallDir() {
        return getProperty(getAppName(), null);
    }

    public static boolean isRegistered() {
        return properties.containsKey(getAppName());
    }

    /**
     * Returns true when tryLock gives null, meaning another program holds the lock, or throws
     * because this JVM already holds an overlapping lock; returns false when the lock was obtained
     * or the lock file could not be opened.
     */
    public static boolean acquireLock() throws IOException {
        FileChannel fc = openLockChannel();
        if (fc == null) { return false; }
        try {
            fileLock = fc.tryLock();
            Log.message(strings[7] + fileLock + strings[5] + getInstallDir() + File.separator + strings[3]);
        } catch (OverlappingFileLockException ovEx) { return true; }
        if (fileLock == null) { return true; } else { return false; }
    }

    /**
     * Same outcome rules as acquireLock, but for app.lock in the given directory; if opening
     * fails, the result depends on whatever fileLock held before.
     */
    public static boolean acquireLockIn(String dir) {
        try {
            String path = dir + File.separator + strings[3];
            FileChannel fc = new RandomAccessFile(path, strings[6]).getChannel();
            try {
                fileLock = fc.tryLock();
                Log.message(strings[7] + fileLock + strings[5] + path);
            } catch (OverlappingFileLockException ovEx) { return true; }
        } catch (Exception ex) { Log.error(ex); }
        if (fileLock != null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens app.lock in read-write mode, creating the file if needed, and returns null after
     * logging any failure.
     */
    private static FileChannel openLockChannel() {
        try {
            String path = getInstallDir() + File.separator + strings[3];
            return new RandomAccessFile(path, strings[6]).getChannel();
        } catch (Exception ex) {
            Log.error(ex);
        }
        return null;
    }

    public static void releaseLock() {
        Log.message(strings[4] + fileLock + strings[5] + getInstallDir() +
            File.separator + strings[3]);
        // With mode 0, a missing lock returns right after the log line.
        FileLock lock = fileLock;
        if (Config2.mode == 0) {
            if (lock == null) { return; }
            lock = fileLock;
        }
        try {
            // Releasing first and then closing the channel frees both the lock and the file
            // handle.
            lock.release();
            lock.channel().close();
        } catch (OverlappingFileLockException ex) { Log.error(ex); }
        catch (IOException ioEx) { Log.error(ioEx); }
    }

    /* ---------- Misc helpers ---------- */

    // false when a key other than the application's own already holds the value
    public static boolean hasValue(String val) {
        // With mode 0, check starts true, so the loop returns true once the keys run out; for
        // example, with {appName:/opt/x, other:/opt/x}, hasValue("/opt/x") reaches other and
        // returns false.
        int mode = Config2.mode;
        Enumeration e = properties.keys();
        boolean check = mode == 0;
        while (true) {
            if (check && !e.hasMoreElements()) { return true; }
            check = true;
            String key = (String) e.nextElement();
            if (!properties.getProperty(key).equals(val)) { continue; }
            boolean isApp = key.equals(getAppName());
            if (mode != 0) {
                while (isApp) { isApp = key.equals(getAppName()); }
                continue;
            }
            if (!isApp) { return false; }
        }
    }

    // removes every key other than the application's own that holds the value
    public static void removeValue(String val) {
        // Works like hasValue but removes each match, logs it and sets dirty so the next save()
        // leaves it out of the file; the application's own key is kept.
        int mode = Config2.mode;
        Enumeration e = properties.keys();
        boolean check = mode == 0;
        while (true) {
            if (check && !e.hasMoreElements()) { return; }
            check = true;
            String key = (String) e.nextElement();
            if (!properties.getProperty(key).equals(val)) { continue; }
            boolean isApp = key.equals(getAppName());
            if (mode != 0) {
                while (isApp) { isApp = key.equals(getAppName()); }
                continue;
            }
            if (!isApp) {
                properties.remove(key);
                Log.message(strings[1] + key + strings[0]);
                dirty = true;
            }
        }
    }

    public static boolean configFileExists() {
        File f = new File(configFile);
        return f.exists();
    }

    /**
     * Turns the literal into a char array and flips a one-character input with a fixed XOR before
     * decodeString runs.
     */
    private static char[] toCharArrayPadded(String s) { char[] a = s.toCharArray(); if (a.length == 1) { a[0] ^= 11; } return a; }
    /**
     * XORs each char in place with one of five masks chosen by its index modulo 5 and returns the
     * interned string.
     */
    private static String decodeString(char[] data) { int len = data.length; for (int i = 0; i < len; i++) { int mask; switch (i % 5) { case 0: mask = 117; break; case 1: mask = 21; break; case 2: mask = 74; break; case 3: mask = 13; break; default: mask = 11; break; } data[i] = (char) (data[i] ^ mask); } return new String(data).intern(); }

}
