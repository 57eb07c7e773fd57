/*
 * Keeps the program's license and user state in static fields, backed by three files under the
 * install directory: a gzip-compressed data file, a settings file and a session file, the last two
 * holding key=value lines. The data file starts with one encrypted header line of
 * semicolon-separated fields (user name, key, valid and trial flags, version, date, then optional
 * registry and counter tokens), followed by one encrypted line per record. loadData reads the
 * settings, the session settings and the header, then parks record lines in pendingLines (files
 * saved at version 0.9 or earlier, positional format) or activeLines (later files, key=value
 * format). rebuildProducts turns those lines into RecordSource entries and empties both lists.
 * setSettingsQuiet writes everything back through a temporary file and a backup rename, while
 * putSetting and the session setters only mark state dirty until saveSettings or
 * saveSessionSettings runs.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ProgressMonitor;

/**
 * Every member is static, so all state here is shared by the whole process and each caller sees
 * the same user, key, line lists and settings.
 */
public final class LicenseManager {

    /**
     * Lookup table read only by index; the trailing number on each entry is the index the code
     * uses, so inserting, removing or reordering an entry silently shifts every later reference.
     * Entries built with decodeString(prepareKey(...)) are computed once, when the class
     * initializes.
     */
    private static final String[] strings = {
        "license.activationId",   // 0
        "license.orderRef",   // 1
        "license.runCount",   // 2
        decodeString(prepareKey("")),   // 3
        "license.kind",   // 4
        "0.9",   // 5
        "license.customerId",   // 6
        decodeString(prepareKey("")),   // 7
        decodeString(prepareKey("")),   // 8
        "license.usageCount",   // 9
        "launchCount",   // 10
        ".optionC",   // 11
        "license.activation",   // 12
        decodeString(prepareKey("")),   // 13
        "license.installDays",   // 14
        decodeString(prepareKey("")),   // 15
        "license.productCode",   // 16
        "license.trialDays",   // 17
        "name",   // 18
        "provider",   // 19
        "description=",   // 20
        "yyyyMMdd",   // 21
        "parent=",   // 22
        "order=",   // 23
        "id=",   // 24
        "provider=",   // 25
        "enabled=",   // 26
        "start=",   // 27
        "name=",   // 28
        "note=",   // 29
        "label=",   // 30
        "timeZone=",   // 31
        "level=",   // 32
        "group=",   // 33
        "categories=",   // 34
        "child=",   // 35
        "mark=",   // 36
        "1.0",   // 37
        decodeString(prepareKey("")),   // 38
        decodeString(prepareKey("")),   // 39
        decodeString(prepareKey("")),   // 40
        decodeString(prepareKey("")),   // 41
        decodeString(prepareKey("")),   // 42
        "%00",   // 43
        "session.properties",   // 44
        "accounts.dat",   // 45
        decodeString(prepareKey("")),   // 46
        decodeString(prepareKey("")),   // 47
        "settings.properties",   // 48
        "license.installId",   // 49
        decodeString(prepareKey("")),   // 50
        decodeString(prepareKey("")),   // 51
        ".optionD",   // 52
        ".optionB",   // 53
        decodeString(prepareKey("")),   // 54
        ".spaced",   // 55
        "license.lastRunDay",   // 56
        "license.registeredTo",   // 57
        "accounts.tmp",   // 58
        "accounts.bak",   // 59
        "usage.log",   // 60
        decodeString(prepareKey("")),   // 61
        "units.level",   // 62
        "units.mode",   // 63
        "false",   // 64
        "license.demo",   // 65
        decodeString(prepareKey("")),   // 66
        "value",   // 67
        "label",   // 68
        "enabled",   // 69
        "data.registrationApplied",   // 70
        "order",   // 71
        "parent",   // 72
        "id",   // 73
        "hidden",   // 74
        "tag",   // 75
        "note",   // 76
        "mark",   // 77
        decodeString(prepareKey("")),   // 78
        "true",   // 79
        "group",   // 80
        "data.firstUse",   // 81
        "categories",   // 82
        "start",   // 83
        "child",   // 84
        decodeString(prepareKey("")),   // 85
        "legacy.styleB",   // 86
        "legacy.style",   // 87
        "legacy.styleA",   // 88
        decodeString(prepareKey("")),   // 89
        decodeString(prepareKey("")),   // 90
        decodeString(prepareKey("")),   // 91
        decodeString(prepareKey("")),   // 92
        decodeString(prepareKey("")),   // 93
        decodeString(prepareKey("")),   // 94
        decodeString(prepareKey("")),   // 95
        ".optionE",   // 96
        "update.url",   // 97
        decodeString(prepareKey("")),   // 98
        decodeString(prepareKey("")),   // 99
        "%3B",   // 100
        "%3B",   // 101
        "0",   // 102
        "data.version",   // 103
        "tag="    // 104
    };

    /**
     * A value of -1 means not yet computed; getVersion fills it in, so getVersionCode returns -1
     * until getVersion has run at least once.
     */
    private static int versionCode = -1;
    /**
     * Filled by isLineValid with the "name" field of each line it checks, whether or not the line
     * is accepted; loadFromFile clears it before reloading.
     */
    public static List<String> registeredIds = new ArrayList<String>();

    /**
     * Launch-count limits read by position: index 0 is the floor used by setLaunchCount and index
     * 2 is the default launch count.
     */
    public static final int[] thresholds = {};
    /**
     * Falls back to 0 when the table has fewer than three entries, so with the empty table above
     * the default launch count is 0.
     */
    public static final int threshold = thresholds.length > 2 ? thresholds[2] : 0;

    private static String version = null;
    private static String userName = "";
    private static String userKey = "";
    private static boolean valid = false;
    private static boolean trial = false;
    private static String lastVersion = null;
    /**
     * Date-like value stored as the last header field; loadData replaces it with the date parsed
     * using the yyyyMMdd pattern, and clearState restores this Pacific-zone starting value.
     */
    public static Key edition = ZoneCalendarCache.forZone(TimeUtils.zonePacific);
    /**
     * Raw encrypted record lines from a data file whose saved version is 0.9 or earlier, or that
     * has no saved version; rebuildProducts reads them by position, not by key.
     */
    private static List pendingLines = new ArrayList();
    /**
     * Raw encrypted record lines from newer data files, in key=value form; they wait here until
     * rebuildProducts converts them.
     */
    private static List activeLines = new ArrayList();
    /**
     * Lines that isLineValid rejected while filtering was on; they are not turned into records but
     * are appended unchanged on every save so they are not lost.
     */
    private static List ignoredLines = new ArrayList();
    /**
     * Settings read from settingsFile; keys are always stored with spaces removed because every
     * accessor strips them first.
     */
    private static Properties settings = new Properties();
    /**
     * Set by putSetting, removeSetting and the session-setting migration, and cleared only after
     * saveSettings writes the file.
     */
    private static boolean settingsDirty = false;
    /**
     * Session values kept apart from the main settings and written to sessionFile by
     * saveSessionSettings.
     */
    private static Properties sessionSettings = new Properties();
    private static boolean sessionDirty = false;
    /**
     * Folder under the user's home that upgradeBackups scans for files to rewrite.
     */
    private static final String dataDir = new StringBuilder(String.valueOf(System.getProperty("user.home")))
            .append(File.separator).append(".app-ui")
            .toString();
    private static final String userHome = System.getProperty("user.home");
    /**
     * Install directory with a trailing separator; each path below is built from it at class load,
     * and refreshPaths rebuilds them all when the install directory may have changed.
     */
    public static String appDir = new StringBuilder(String.valueOf(AppSettings.getInstallDir()))
            .append(File.separator).toString();
    /**
     * Main gzip data file; setSettingsQuiet writes tempDataFile first and then swaps it into
     * place, moving the previous file to backupFile.
     */
    private static String dataFile = new StringBuilder(String.valueOf(appDir))
            .append(strings[45]).toString();
    private static String tempDataFile = new StringBuilder(
                    String.valueOf(appDir)).append(strings[58]).toString();
    private static String backupFile = new StringBuilder(
                    String.valueOf(appDir)).append(strings[59]).toString();
    private static String settingsFile = new StringBuilder(String.valueOf(appDir))
            .append(strings[48]).toString();
    private static String sessionFile = new StringBuilder(String.valueOf(appDir))
            .append(strings[44]).toString();
    public static String dataFolder = new StringBuilder(String.valueOf(appDir))
            .append("").append(File.separator).toString();
    /**
     * Text file created by writeLicenseFile, extended by appendUsageLog and removed by
     * deleteLicenseFile during activation.
     */
    public static String licenseFile = new StringBuilder(String.valueOf(dataFolder))
            .append(strings[60]).toString();
    /**
     * Key for encrypting and decrypting individual record lines, separate from the header key
     * strings[61]; reset replaces it with strings[7] after rebuilding records under the old key.
     */
    private static String cipherKey = decodeString(prepareKey(""));
    /**
     * Copied from SettingsStore.isFilterEnabled while loading; when true, each newer record line
     * must pass isLineValid to become active and the rest go to ignoredLines.
     */
    public static boolean flagged = false;

    /**
     * Falls back to "1.0" when no version is set, and computes versionCode only on the first call;
     * synchronized so two threads cannot both compute it.
     */
    public synchronized static String getVersion() {
        if (version == null || version.length() == 0) {
            version = strings[37];
        }
        if (versionCode == -1) {
            versionCode = parseVersion(LicenseManager.version);
        }
        return version;
    }

    /**
     * Packs up to three dot-separated parts into one int, two decimal digits per part, and pads
     * shorter versions as if missing parts were 0. Example: "1.0" gives 1, then 1*100+0 = 100,
     * then padding gives 10000; "0.9" gives 0, then 9, then 900; "1.2.3" gives 10203. Parts above
     * 99 spill into the next part, and a non-numeric part throws NumberFormatException.
     */
    public static int parseVersion(String aVersion) {
        int versionCode = 0;
        StringTokenizer st = new StringTokenizer(aVersion, ".");
        int tokenCount = st.countTokens();
        for (int i = 0; i < tokenCount; i++) {
            versionCode *= 100;
            if (st.hasMoreTokens()) {
                int v = Integer.parseInt(st.nextToken(), 10);
                versionCode += v;
            }
        }
        // Pads to three parts so "1" and "1.0.0" both give 10000 and compare equal.
        for (int i = tokenCount; i < 3; i++) {
            versionCode *= 100;
        }
        return versionCode;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserKey() {
        return userKey;
    }

    public static boolean isValid() {
        return valid;
    }

    public static boolean isTrial() {
        return trial;
    }

    /**
     * Forces a rewrite of the data file so the header carries the cleared trial flag right away.
     */
    public static void clearTrial() {
        trial = false;
        setSettingsQuiet(true);
    }

    /**
     * Only the stored user name decides the result, through isDemoKey.
     */
    public static boolean hasCredentials() {
        return isDemoKey(LicenseManager.userName, LicenseManager.userKey);
    }

    /**
     * Compares the user name with strings[99]; the key argument does not take part in the result.
     */
    public static boolean isDemoKey(String user, String key) {
        return user.equals(strings[99]);
    }

    /**
     * Replaces the stored name, key and flags, tracking whether any of them changed, and returns
     * the access check for the current edition. The data file is rewritten only when something
     * changed and neither the new nor the old name is known to SettingsStore.
     */
    public static boolean setCredentials(String name, String key,
            boolean isValid, boolean isTrial) {
        boolean newSet = false;
        boolean changed = false;

        // Either the new name or the current one being known to SettingsStore marks this as a new
        // set, which skips the save below.
        boolean newFingerprint = SettingsStore.getInstance().hasName(name);

        if (newFingerprint || SettingsStore.getInstance().hasName(userName)) {
            newSet = true;
        }

        // A null stored name counts as a change, so the first call always records the name.
        if (userName == null || !userName.equals(name)) {
            userName = name;
            changed = true;
        }

        if (userKey == null || !userKey.equals(key)) {
            userKey = key;
            changed = true;
        }

        if (valid != isValid) {
            valid = isValid;
            changed = true;
        }

        if (trial != isTrial) {
            trial = isTrial;
            changed = true;
        }

        // After the assignments above both fields equal the arguments, so this branch is taken for
        // any non-null name and key.
        if (userName.equals(name) && userKey.equals(key)) {
            if (changed && !newSet) {
                setSettingsQuiet(true);
            }
            // The result comes from Guard for the current edition, not from the validity flag just
            // stored.
            return Guard.INSTANCE.checkAccess(edition);
        }

        return false;
    }

    /**
     * Missing values default to threshold; a stored value that is not an integer throws
     * NumberFormatException.
     */
    public static int getLaunchCount() {
        return Integer.parseInt(getSetting(strings[10],
                String.valueOf(threshold)));
    }

    public static void setLaunchCount(int count) {
        count = Math.max(count, thresholds[0]);
        putSetting(strings[10], String.valueOf(count));
    }

    public static String getInstallId() {
        return getSetting(strings[49], strings[98]);
    }

    public static void setInstallId(String id) {
        putSetting(strings[49], id);
    }

    /**
     * A missing key yields the empty default, which Integer.parseInt rejects with
     * NumberFormatException, so a value must be stored before this is read; the same holds for
     * install days, trial days, usage count and last run day.
     */
    public static int getRunCount() {
        return Integer.parseInt(getSetting(strings[2], ""));
    }

    public static void setRunCount(int count) {
        putSetting(strings[2], String.valueOf(count));
    }

    public static String getRegisteredTo() {
        return getSetting(strings[57], strings[3]);
    }

    public static String getOrderRef() {
        return getSetting(strings[1],
                strings[3]);
    }

    public static String getCustomerId() {
        return getSetting(strings[6],
                strings[3]);
    }

    public static void setRegisteredTo(String name) {
        putSetting(strings[57], name);
    }

    public static void setOrderRef(String orderRef) {
        putSetting(strings[1], orderRef);
    }

    public static void setCustomerId(String id) {
        putSetting(strings[6], id);
    }

    public static int getInstallDays() {
        return Integer.parseInt(getSetting(strings[14], ""));
    }

    public static int getTrialDays() {
        return Integer.parseInt(getSetting(strings[17], ""));
    }

    public static int getUsageCount() {
        return Integer.parseInt(getSetting(strings[9], ""));
    }

    public static void setInstallDays(int days) {
        putSetting(strings[14], String.valueOf(days));
    }

    public static void setTrialDays(int days) {
        putSetting(strings[17], String.valueOf(days));
    }

    public static void setUsageCount(int count) {
        putSetting(strings[9], String.valueOf(count));
    }

    public static String getLicenseKind() {
        return getSetting(strings[4],
                strings[3]);
    }

    public static void setLicenseKind(String licenseKind) {
        putSetting(strings[4], licenseKind);
    }

    public static int getLastRunDay() {
        return Integer.parseInt(getSetting(strings[56], ""));
    }

    public static void setLastRunDay(int date) {
        putSetting(strings[56], String.valueOf(date));
    }

    /**
     * Defaults to "0", so a data set without this key reads as version 0.
     */
    public static int getDataVersion() {
        return Integer.parseInt(getSetting(strings[103],
                strings[102]));
    }

    /**
     * Defaults to "false"; Boolean.valueOf gives true only for "true" in any letter case.
     */
    public static boolean isDemoUser() {
        return Boolean.valueOf(getSetting(strings[65],
                strings[64])).booleanValue();
    }

    public static String getUpdateUrl() {
        return getSetting(strings[97], strings[15]);
    }

    public static void setUpdateUrl(String url) {
        putSetting(strings[97], url);
    }

    public static String getProductCode() {
        return getSetting(strings[16],
                strings[15]);
    }

    public static void setProductCode(String productCode) {
        putSetting(strings[16], productCode);
    }

    public static String getActivationId() {
        return getSetting(strings[0], "");
    }

    public static void setActivationId(String id) {
        putSetting(strings[0], id);
    }

    /**
     * Every feature name is enabled by default except the one equal to strings[54]; an explicit
     * stored value overrides either default.
     */
    public static boolean isFeatureEnabled(String name) {
        boolean defaultEnabled = name.equals(strings[54]) ? false
                : true;
        return getBoolean(name, defaultEnabled);
    }

    /**
     * Stores the flag under the key with strings[93] appended, and setBoolean uses the same suffix
     * so reads and writes meet on one setting.
     */
    public static boolean getBoolean(String key, boolean def) {
        return Boolean.valueOf(
                getSetting(new StringBuilder(String.valueOf(key))
                        .append(strings[93]).toString(),
                String.valueOf(def))).booleanValue();
    }

    public static void setBoolean(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key))
                .append(strings[93]).toString(),
                String.valueOf(flag));
    }

    public static boolean isOptionA(String key) {
        return readOptionA(key, false);
    }

    public static boolean isOptionB(String key) {
        return readOptionB(key, false);
    }

    public static boolean isOptionC(String key) {
        return readOptionC(key, false);
    }

    public static boolean isOptionD(String key) {
        return readOptionD(key, false);
    }
    
    public static boolean isOptionE(String key) {
        return readOptionE(key, false);
    }

    /**
     * Option A is stored under the key plus ".spaced", while options B to E use ".optionB" to
     * ".optionE"; each reader has a matching writer below with the same suffix, and the missing
     * value defaults to def.
     */
    public static boolean readOptionA(String key, boolean def) {
        boolean option = Boolean.valueOf(
                getSetting(new StringBuilder(String.valueOf(key))
                        .append(strings[55]).toString(),
                String.valueOf(def))).booleanValue();
        return option;
    }

    public static boolean readOptionB(String key, boolean def) {
        boolean option = Boolean.valueOf(
                getSetting(new StringBuilder(String.valueOf(key))
                        .append(strings[53]).toString(),
                String.valueOf(def))).booleanValue();

        return option;
    }

    public static boolean readOptionC(String key, boolean def) {
        boolean option = Boolean.valueOf(
                getSetting(
                        new StringBuilder(String.valueOf(key)).append(strings[11])
                        .toString(), String.valueOf(def))).booleanValue();
        return option;
    }

    public static boolean readOptionD(String key, boolean def) {
        boolean option = Boolean.valueOf(
                getSetting(new StringBuilder(String.valueOf(key))
                        .append(strings[52]).toString(),
                String.valueOf(def))).booleanValue();

        return option;
    }

    public static boolean readOptionE(String key, boolean def) {
        boolean option = Boolean.valueOf(
                getSetting(new StringBuilder(String.valueOf(key))
                .append(strings[96]).toString(),
                String.valueOf(def))).booleanValue();

        return option;
    }

    /**
     * Writes "true" or "false"; putSetting skips the write and leaves the dirty flag alone when
     * the value is unchanged.
     */
    public static void writeOptionA(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key)).append(strings[55]).toString(), String.valueOf(flag));
    }

    public static void writeOptionB(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key)).append(strings[53]).toString(), String.valueOf(flag));
    }

    public static void writeOptionC(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key)).append(strings[11]).toString(), String.valueOf(flag));
    }

    public static void writeOptionD(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key)).append(strings[52]).toString(), String.valueOf(flag));
    }

    public static void writeOptionE(String key, boolean flag) {
        putSetting(new StringBuilder(String.valueOf(key)).append(strings[96]).toString(), String.valueOf(flag));
    }

    /**
     * Load order matters: paths first so the files are looked up under the current install
     * directory, then settings because the unit level and mode come from them, then session
     * settings, then the data file. Any Throwable is logged and ends the load, keeping whatever
     * state had been read so far.
     */
    public static void loadData() {
        try {
            refreshPaths();
            loadSettings();
            // Both default to "0"; a non-numeric stored value throws and ends the load before the
            // data file is read.
            String lvlStr = getSetting(strings[62], "0");
            String mdeStr = getSetting(strings[63], "0");
            UnitTable.setLevel(Integer.parseInt(lvlStr));
            UnitTable.setMode(Integer.parseInt(mdeStr));
            loadSessionSettings();
            // Without a data file the user fields keep their current values and no record lines
            // are queued.
            if (!new File(dataFile).exists()) {
                return;
            }
            GZIPInputStream gzis = new GZIPInputStream(
                    new BufferedInputStream(new FileInputStream(dataFile)));
            BufferedReader entries = new BufferedReader(new InputStreamReader(
                    gzis));
            String line = entries.readLine();
            // The header uses the fixed key strings[61], unlike record lines, which use cipherKey.
            String decrypted = Crypto.decrypt(line, strings[61]);
            StringTokenizer st = new StringTokenizer(decrypted, ";");
            // The first three fields are required; a header with fewer throws
            // NoSuchElementException, which the outer catch logs.
            LicenseManager.userName = unescapeSemicolons(st.nextToken());
            LicenseManager.userKey = unescapeSemicolons(st.nextToken());
            LicenseManager.valid = Boolean.valueOf(st.nextToken()).booleanValue();
            // A fourth field means the header also carries the trial flag, last saved version and
            // date, read in the order setSettingsQuiet writes them; a three-field header leaves
            // those fields unchanged.
            if (st.hasMoreTokens()) {
                LicenseManager.trial = Boolean.valueOf(st.nextToken()).booleanValue();
                LicenseManager.lastVersion = unescapeSemicolons(st.nextToken());
                LicenseManager.edition = Key.parse(
                        unescapeSemicolons(st.nextToken()), strings[21]);
            }
            // Counters are read before the remaining tokens are scanned, which may hand counter
            // tokens to Guard.
            Guard.INSTANCE.readCounters();

            // remaining header tokens are registry entries or counter data
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                // Registry tokens are unescaped before parsing because setSettingsQuiet escapes
                // them; tokens neither EntryRegistry nor Guard recognizes are dropped.
                if (EntryRegistry.startsWithPrefix(token)) {
                    EntryRegistry.getInstance().parseEntries(unescapeSemicolons(token));
                } else if (Guard.INSTANCE.recognizeData(token)) {
                    Guard.INSTANCE.srsCounterRead(token);
                }
            }

            // Read after the header and before any record line so it governs the filtering below.
            flagged = SettingsStore.getInstance().isFilterEnabled();

            // Example: a saved version of "0.9" parses to 900, which is not above 900, so lines
            // stay raw in pendingLines; "1.0" parses to 10000 and takes the keyed path below.
            if (lastVersion == null || parseVersion(lastVersion) <= parseVersion(strings[5])) {
                while ((line = entries.readLine()) != null) {
                    pendingLines.add(line);
                }
                return;
            }

            // When filtering is off every line is accepted; when on, rejected lines are kept aside
            // so a later save can write them back.
            while ((line = entries.readLine()) != null) {
                if (!flagged) {
                    activeLines.add(line);
                } else if (isLineValid(line)) {
                    activeLines.add(line);
                } else {
                    ignoredLines.add(line);
                }
            }

        } catch (Throwable t) {
            Log.error(t);
        }
    }

    /**
     * Decrypts with cipherKey and parses the line into a key=value map; the "provider" value
     * decides acceptance through SettingsStore.isAllowed.
     */
    private static boolean isLineValid(String line) {
        Map properties = parseProperties(Crypto.decrypt(line, cipherKey));
        String userName = (String) properties.get(strings[19]);
        String userKey = (String) properties.get(strings[18]);
        // Recorded before the check, so rejected lines add their "name" value too.
        registeredIds.add(userKey);
        return SettingsStore.getInstance().isAllowed(userName);
    }

    /**
     * Rebuilds every derived path from the current install directory; without this a changed
     * install directory would still point reads and writes at the old one.
     */
    private static void refreshPaths() {
        appDir = new StringBuilder(String.valueOf(AppSettings.getInstallDir()))
                .append(File.separator).toString();
        // Also moves Feature's folder path along with the install directory.
        Feature.folderPath = new StringBuilder(String.valueOf(appDir)).append(strings[46])
                .toString();
        dataFile = new StringBuilder(String.valueOf(appDir)).append(strings[45])
                .toString();
        settingsFile = new StringBuilder(String.valueOf(appDir))
                .append(strings[48]).toString();
        sessionFile = new StringBuilder(String.valueOf(appDir))
                .append(strings[44]).toString();
        tempDataFile = new StringBuilder(String.valueOf(appDir))
                .append(strings[58]).toString();
        backupFile = new StringBuilder(String.valueOf(appDir)).append(strings[59])
                .toString();
        dataFolder = new StringBuilder(String.valueOf(appDir))
                .append("").append(File.separator)
                .toString();
        licenseFile = new StringBuilder(String.valueOf(dataFolder))
                .append(strings[60]).toString();
    }

    /**
     * Non-forced save: setSettingsQuiet then writes only when no raw lines are waiting in
     * pendingLines or activeLines.
     */
    public static void saveDataQuiet() {
        setSettingsQuiet(false);
    }

    /**
     * Keeps a field from splitting the ';'-separated format: each ';' becomes "%3B" and an empty
     * string becomes "%00". Example: "a;b" gives "a%3Bb"; null is returned as null.
     */
    public static final String escapeSemicolons(String text) {
        if (text != null && text.indexOf(';') != -1) {
            // Skipped when there is no ';' so most strings pass through without a regex replace.
            text = text.replaceAll(";", strings[100]);
        }
        // an empty field would vanish between two separators
        return "".equals(text) ? strings[43] : text;
    }

    /**
     * Reverses escapeSemicolons: "a%3Bb" gives "a;b" and "%00" gives ""; null is returned as null.
     */
    public static final String unescapeSemicolons(String text) {
        if (text != null && text.indexOf(strings[100]) != -1) {
            text = text.replaceAll(strings[101], ";");
        }
        return strings[43].equals(text) ? "" : text;
    }

    /**
     * Writes the data file when forced, or when no raw lines wait to be rebuilt, and always logs
     * how long the call took.
     */
    private static void setSettingsQuiet(boolean force) {
        // When the legacy style key exists, the two related keys are removed from the settings;
        // the key itself stays.
        String oldStyle = getSetting(strings[87], null);
        if (oldStyle != null) {
            removeSetting(strings[88]);
            removeSetting(strings[86]);
        }
        long start = System.currentTimeMillis();
        // Without force, a save is skipped while raw lines still wait for rebuildProducts.
        if (force || (pendingLines.isEmpty() && activeLines.isEmpty())) {
            try {
                GZIPOutputStream gzos = new GZIPOutputStream(
                        new FileOutputStream(tempDataFile), 4096);
                PrintWriter printer = new PrintWriter(
                        new OutputStreamWriter(gzos));
                // Header fields in the order loadData reads them: name, key, valid, trial,
                // version, date; text fields are escaped, while the booleans cannot contain ';'.
                String output = new StringBuilder(
                        String.valueOf(escapeSemicolons(userName))).append(';')
                        .append(escapeSemicolons(userKey)).append(';')
                        .append(valid).append(';').append(trial).append(';')
                        .append(escapeSemicolons(getVersion())).append(';')
                        .append(escapeSemicolons(edition.format(strings[21])))
                        .toString();

                // Registry data goes in as a single escaped token, which loadData unescapes when
                // EntryRegistry recognizes its prefix.
                boolean hasEntries = EntryRegistry.getInstance().hasEntries();
                if (hasEntries) {
                    output = new StringBuilder(String.valueOf(output)).append(';')
                            .append(escapeSemicolons(EntryRegistry.getInstance().serialize()))
                            .toString();
                }

                // Counter data is appended without escaping and is read back through
                // Guard.recognizeData.
                boolean hasDemo = Guard.INSTANCE.isDemoUser();
                if (hasDemo) {
                    output = new StringBuilder(String.valueOf(output)).append(';')
                        .append(Guard.INSTANCE.getCounterData()).toString();
                }
                
                // The whole header is one encrypted line, so it must stay the first line for
                // loadData and rewriteEntries.
                printer.println(Crypto.encrypt(output, strings[61]));

                // Turns waiting lines into RecordSource entries before serializing, so records
                // loaded but not yet rebuilt are still written.
                if (!pendingLines.isEmpty()) {
                    rebuildProducts();
                } else if (!activeLines.isEmpty()) {
                    rebuildProducts();
                }

                // Records come from RecordSource: each top entry, then each of its children tagged
                // with the parent's name and the child's key so rebuildProducts can reattach them.
                if (pendingLines.isEmpty() && activeLines.isEmpty()) {
                    RecordSource repository = RecordSource.getInstance();
                    Iterator top = repository.entries();
                    while (top.hasNext()) {
                        Context entry = (Context) top.next();
                        printer.println(serializeEntry(entry, null, null));
                        // Children are written right after their parent, which lets
                        // rebuildProducts find the parent by name when it reaches the child.
                        if (entry.hasChildren()) {
                            String categoryName = entry.getName();
                            Iterator subs = entry.childNames();
                            while (subs.hasNext()) {
                                String subName = (String) subs.next();
                                Context sub = entry.getChild(subName);
                                printer.println(serializeEntry(sub, categoryName,
                                        subName));
                            }
                        }
                    }
                    // Extra entries are written as top-level records with no parent or child tags.
                    for (Iterator it = repository.extraEntries(); it.hasNext();) {
                        Context entry = (Context) it.next();
                        printer.println(serializeEntry(entry, null, null));
                    }
                } else {
                    int count = activeLines.size();
                    for (int i = 0; i < count; i++) {
                        String activeLine = (String) activeLines.get(i);
                        printer.println(activeLine);
                    }
                }

                // Lines rejected by the filter are appended last, unchanged, so they survive the
                // rewrite.
                if (flagged) {
                    writeIgnoredLines(printer);
                }
                printer.flush();
                printer.close();

                // The temp file is complete and closed before any rename, so the current data file
                // is touched only after the new one exists.
                File temp = new File(tempDataFile);
                File actual = new File(dataFile);
                File backup = new File(backupFile);

                // A missing temp file means nothing was written, which is logged instead of
                // replacing anything.
                if (temp.exists()) {
                    backup.delete();
                    // Moves the current file aside first so the temp file is renamed onto a free
                    // name; on the first save there is no current file and this returns false.
                    boolean result = actual.renameTo(backup);
                    Log.info(new StringBuilder(strings[92]).append(result)
                            .toString());

                    // Both rename results are logged, not acted on.
                    result = temp.renameTo(actual);
                    Log.info(new StringBuilder(strings[90]).append(result)
                            .toString());

                } else {
                    Log.info(strings[91]);
                }

            } catch (Throwable t) {
                Log.error(t);
            }
        }
        // Runs even when the write was skipped, so every call logs a duration.
        long end = System.currentTimeMillis();
        Log.info(new StringBuilder(strings[89]).append(end - start)
                .toString());
    }

    /**
     * Writes ignored lines exactly as read, still encrypted with the key that was in use when they
     * were loaded.
     */
    private static void writeIgnoredLines(PrintWriter printer) {
        int count = ignoredLines.size();
        for (int i = 0; i < count; i++) {
            printer.println(ignoredLines.get(i));
        }
    }

    /**
     * Copies the data file to a name built from the data file, the suffix and strings[95]; an
     * existing copy with that name is kept, so the first backup per suffix wins.
     */
    public static void backupData(String suffix) {
        boolean dataExists;
        // The special suffix strings[94] is replaced by the current version, giving one backup per
        // version.
        if (suffix.equals(strings[94])) {
            suffix = getVersion();
        }
        dataExists = new File(dataFile).exists();

        if (dataExists) {
            String backup = new StringBuilder(String.valueOf(dataFile)).append("")
                    .append(suffix).append(strings[95]).toString();
            if (!new File(backup).exists()) {
                try {
                    FileUtils.copyFile(dataFile, backup);
                } catch (IOException ioe) {
                    Log.error(ioe);
                }
            }
        }
    }

    /**
     * Turns the "%00" marker into null; a missing token throws NoSuchElementException, which the
     * caller's catch logs for that line.
     */
    private static String nextTokenOrNull(StringTokenizer st) {
        String token = st.nextToken();
        if (token.equals(strings[43])) {
            token = null;
        }
        return token;
    }

    /**
     * Converts waiting raw lines into RecordSource entries in two passes, first the positional
     * old-format lines, then the keyed new-format ones, and empties each list afterwards. A
     * failing line is logged and skipped without stopping the others.
     */
    public static void rebuildProducts() {
        long start = System.currentTimeMillis();
        Map toCheck = new HashMap();
        String line = null;
        String replaced = null;
        StringTokenizer st = null;

        int count = pendingLines.size();
        for (int i = 0; i < count; i++) {
            line = (String) pendingLines.get(i);
            replaced = Crypto.decrypt(line, cipherKey);
            // The replacement runs on the decrypted text before it is split into fields.
            replaced = StringUtil.replaceAll(replaced, strings[85], strings[78]);
            replaced = StringUtil.replaceAll(replaced, strings[85], strings[78]);
            st = new StringTokenizer(replaced, ";");
            try {
                // The name is not a field of its own in this format; it is taken from the cost
                // position below for named categories.
                String category = nextTokenOrNull(st);
                String name = null;
                String price = nextTokenOrNull(st);
                String cost = nextTokenOrNull(st);
                String returnDate = nextTokenOrNull(st);
                String phone = nextTokenOrNull(st);
                boolean todo = true;
                int tz = -1;
                String tzCity = null;
                String tzCode = null;
                if (st.hasMoreTokens()) {
                    todo = Boolean.valueOf(nextTokenOrNull(st)).booleanValue();
                    if (st.hasMoreTokens()) {
                        tz = Integer.parseInt(nextTokenOrNull(st));
                        if (st.hasMoreTokens()) {
                            tzCity = nextTokenOrNull(st);
                            if (st.hasMoreTokens()) {
                                tzCode = nextTokenOrNull(st);
                            }
                        }
                    }
                }

                // Without a child key the line is a top-level entry; with one it is attached to
                // the entry named by the parent field.
                if (tzCode == null) {
                    // For named categories the third field holds the name, so it moves from cost
                    // to name and cost is cleared.
                    if (ConfigRegistry.getInstance().find(category).isNamed()) {
                        name = cost;
                        cost = null;
                    }
                    RecordSource.getInstance().addEntry(category, name, price, cost, returnDate, phone,
                            todo, tz);
                } else {
                    // The parent must already be in RecordSource, which holds when it appeared on
                    // an earlier line or was added before.
                    Context parent = RecordSource.getInstance().findEntry(tzCity);
                    Context child = RecordSource.getInstance().createEntry(category, name, price, cost,
                            returnDate, phone, todo, tz);
                    parent.addChild(tzCode, child, false);
                }
                // Collected only when debugging is on; the map is not read later in this method.
                if (DebugFlags.enabled) {
                    toCheck.put(category, category);
                }
            } catch (Exception e) {
                Log.error(e);
            } catch (Error e) {
                Log.error(e);
                rebuildProducts();
            }
        }

        // Cleared after the loop, so the pending lines are processed only once even if some of
        // them failed.
        pendingLines.clear();

        count = activeLines.size();

        boolean registrationApplied = false;
        // Despite its name this holds the registration flag; any value other than "true" means the
        // state reset below still has to be applied.
        String userName = getSetting(strings[70], strings[64]);
        registrationApplied = userName.equals(strings[79]);

        boolean firstUse = false;
        // Only the exact text "true" counts; absent or any other value means this is the first
        // use.
        String flag = getSetting(strings[81], strings[64]);
        if (flag.equals(strings[79])) {
            firstUse = true;
        }

        // New-format lines are keyed, so field order in the line does not matter; each key written
        // by serializeEntry is read back here.
        for (int i = 0; i < count; i++) {
            line = (String) activeLines.get(i);
            Map properties = parseProperties(Crypto.decrypt(line, cipherKey));

            try {
                String category = (String) properties.get(strings[19]);
                String name = unescapeSemicolons((String) properties.get(strings[73]));
                String price = unescapeSemicolons((String) properties.get(strings[18]));
                // Cost comes from the base-24 "group" field and is null when that field is absent.
                String cost = properties.containsKey(strings[80]) ? new String(StringUtil.fromBase24((String) properties.get(strings[80]))) : null;
                String returnDate = unescapeSemicolons((String) properties.get(strings[68]));
                String phone = unescapeSemicolons((String) properties.get(strings[75]));
                boolean todo = Boolean.valueOf((String) properties.get(strings[69])).booleanValue();
                // A missing "order" or "value" field makes the number parsing throw, which the
                // catch below logs, skipping the line.
                int lastAccessDate = Integer.parseInt((String) properties.get(strings[71]));
                Key edition = Key.parse((String) properties.get(strings[83]), strings[21]);
                double value= Double.valueOf((String) properties.get(strings[67])).doubleValue();
                String subField = (String) properties.get(strings[72]);
                String subField2 = (String) properties.get(strings[84]);
                String currency = (String) properties.get(strings[82]);
                String nextKeyCheckDate = (String) properties.get(strings[77]);
                boolean hidden = Boolean.valueOf( (String) properties.get(strings[74]) ).booleanValue();
                String note = (String) properties.get(strings[76]);

                // A line without a "child" field is a top-level entry; with one it is attached to
                // the entry named by "parent".
                if (subField2 == null) {
                    Context entry = RecordSource.getInstance().addEntry(category, name, price, cost, returnDate, phone, todo, lastAccessDate);
                    entry.setEdition(edition);
                    entry.setValue(value);
                    EntryRegistry.populateRecord(entry, currency);
                    // Until the registration flag is set, every top-level entry loaded has its
                    // state reset; the flag is set after the loop, so this happens on one rebuild
                    // only.
                    if (!registrationApplied) {
                        entry.resetState();
                    }

                    if (nextKeyCheckDate != null) {
                        entry.setNextCheckDate(nextKeyCheckDate);
                    }
                    
                    // Type 2 entries are forced active, and on first use they are also forced
                    // hidden, ignoring the stored hidden flag.
                    if (entry.getType() == 2) {
                        entry.setActive(true);
                        if (firstUse) {
                            entry.setHidden(hidden);
                        } else {
                            entry.setHidden(true);
                        }
                    } else {
                        entry.setHidden(hidden);
                    }
                    
                    // The note is base-24 encoded when written, so ';' or '=' in it cannot break
                    // the line format.
                    if (note != null) {
                        byte[] bytes = StringUtil.fromBase24(note);
                        String plain = new String(bytes);
                        entry.setNote(plain);
                    }
                } else {
                    // Children inherit kind and timezone from their parent rather than from their
                    // own fields.
                    Context parent = RecordSource.getInstance().findEntry(subField);
                    Context child = RecordSource.getInstance().createEntry(category, name, price, cost, returnDate, phone, todo, lastAccessDate);
                    child.setEdition(edition);
                    child.setValue(value);
                    child.setKind(parent.getKind());
                    // Timezone is passed as whole hours: a raw offset of -28800000 ms gives "-8";
                    // fractional-hour offsets are truncated by the integer division.
                    child.setTimeZoneByOffset(new StringBuilder().append(parent.getTimeZone().getRawOffset() / 3600000).toString());
                    EntryRegistry.populateRecord(child, currency);
                    parent.addChild(subField2, child, false);
                }
                if (DebugFlags.enabled) {
                    toCheck.put(category, category);
                }
                
            } catch (Exception e) {
                Log.error(e);
            } catch (Error e) {
                Log.error(e);
                rebuildProducts();
            }
        }

        // Set once, after the first full pass, so later rebuilds keep entry state.
        if (!registrationApplied) {
            putSetting(strings[70], strings[79]);
        }
        activeLines.clear();
        // On first use the flag is stored and a save follows, so the next load sees firstUse true
        // and respects stored hidden flags.
        if (!firstUse) {
            putSetting(strings[81], strings[79]);
            saveDataQuiet();
        }
    }

    /**
     * Splits on ';' and each part at its first '=', so values may contain '=': "id=a=b" gives key
     * "id" and value "a=b". Every part must contain '=', otherwise substring throws; a repeated
     * key keeps its last value.
     */
    private static Map parseProperties(String input) {
        Map properties = new HashMap();
        String[] params = StringUtil.tokenize(input, ";");
        int count = params.length;

        for (int j = 0; j < count; j++) {
            int pos = params[j].indexOf('=');
            String key = params[j].substring(0, pos);
            String value = params[j].substring(pos + 1);
            properties.put(key, value);
        }

        return properties;
    }

    /**
     * Spaces are removed from the key so "my key" and "mykey" name the same setting; the default
     * is returned when the key is absent.
     */
    public static String getSetting(String key, String defaultValue) {
        key = StringUtil.removeAll(key, " ");
        return settings.getProperty(key, defaultValue);
    }

    /**
     * The value must not be null, since it is compared with equals; the dirty flag is set only
     * when the value actually changes.
     */
    public static void putSetting(String key, String value) {
        key = StringUtil.removeAll(key, " ");
        if (!value.equals(getSetting(key, null))) {
            synchronized (settings) {
                settings.put(key, value);
                settingsDirty = true;
            }
        }
    }

    /**
     * Marks the settings dirty even when the key was absent.
     */
    public static void removeSetting(String key) {
        key = StringUtil.removeAll(key, " ");
        synchronized (settings) {
            settings.remove(key);
            settingsDirty = true;
        }
    }

    /**
     * Falls back to the main settings and moves any value found there into the session settings,
     * removing it from the main ones and marking them dirty.
     */
    public static String getSessionSetting(String key) {
        key = StringUtil.removeAll(key, " ");
        String value = sessionSettings.getProperty(key);

        // A key found in neither store returns null.
        if (value == null) {
            value = getSetting(key, null);
            if (value != null) {
                sessionSettings.setProperty(key, value);
                settings.remove(key);
                settingsDirty = true;
            }
        }

        return value;
    }

    /**
     * A null value removes the key; otherwise the value is stored only when it differs from the
     * current session value.
     */
    public static void putSessionSetting(String key, String value) {
        key = StringUtil.removeAll(key, " ");
        // The removal does not set sessionDirty.
        if (value == null) {
            synchronized (sessionSettings) {
                sessionSettings.remove(key);
            }
        } else if (!value.equals(getSessionSetting(key))) {
            synchronized (sessionSettings) {
                sessionSettings.put(key, value);
                sessionDirty = true;
            }
        }
    }

    /**
     * Builds one record line as key=value pairs ending in ';' and encrypts it with cipherKey. Text
     * fields are escaped or base-24 encoded so they cannot break the format; parent and child
     * names are added only for children, so rebuildProducts can reattach them.
     */
    private static String serializeEntry(Context entry, String categoryName,
                                         String subName) {
        StringBuffer buffer = new StringBuffer(256);
        // The id is written first; rewriteEntries uses the presence of "id=" to tell record lines
        // apart from other lines.
        buffer.append(strings[24]).append(escapeSemicolons(entry.getId())).append(';');

        if (entry.getTimeZone() != null) {
            buffer.append(strings[31]).append(entry.getTimeZone()).append(';');
        }

        buffer.append(strings[28]).append(escapeSemicolons(entry.getName())).append(';');
        buffer.append(strings[30]).append(escapeSemicolons(entry.getLabel())).append(';');
        buffer.append(strings[20]).append(escapeSemicolons(entry.getDescription())).append(';');

        if (entry.getCode() != null) {
            buffer.append(strings[25]).append(entry.getCode()).append(';');

        }

        buffer.append(strings[23]).append(entry.getOrder()).append(';');
        buffer.append(strings[26]).append(entry.getStatus()).append(';');
        buffer.append(strings[104]).append(escapeSemicolons(entry.getTag())).append(';');
        buffer.append(strings[27]).append(entry.getEdition().format(strings[21])).append(';');
        buffer.append(strings[32]).append(entry.getLevel()).append(';');
        buffer.append(strings[67]).append('=').append(entry.getValue()).append(';');
        buffer.append(strings[74]).append('=').append(!entry.isVisible()).append(';');

        // A child key is written only together with a parent name; rebuildProducts needs both to
        // place the entry.
        if (categoryName != null) {
            buffer.append(strings[22]).append(categoryName).append(';');

            if (subName != null) {
                buffer.append(strings[35]).append(subName).append(';');
            }
        }

        String custom = EntryRegistry.serializeRecord(entry);
        if (custom != null) {
            buffer.append(strings[34]).append(custom).append(';');
        }

        String note = entry.getComment();
        if (note != null) {
            // Notes and groups are base-24 encoded from the platform's default byte encoding;
            // rebuildProducts decodes them the same way.
            buffer.append(strings[29]).append(StringUtil.toBase24(note.getBytes())).append(';');
        }

        if (entry.hasMark()) {
            buffer.append(strings[36]).append(entry.getMark()).append(';');
        }

        String group = entry.getGroup();
        if (group != null && !group.equals("")) {
            byte[] bytes = group.getBytes();
            String encoded = StringUtil.toBase24(bytes);
            buffer.append(strings[33]).append(encoded).append(';');
        }

        // Encrypted per line, so each record can be decrypted on its own and ignored lines can be
        // copied unchanged.
        String record = Crypto.encrypt(buffer.toString(), cipherKey);
        return record;
    }

    /**
     * Reads "key=value" lines into settings without clearing them first, so keys in the file
     * overwrite and other keys stay. A line that throws is logged and reading goes on with the
     * next one.
     */
    private static void loadSettings() {
        try {
            if (new File(settingsFile).exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(
                        settingsFile));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    try {
                        line = line.trim();
                        // The loop body ends in break, so it runs at most once, acting as a
                        // non-empty check.
                        while (line.length() > 0) {
                            StringTokenizer st = new StringTokenizer(line, "=");
                            // Lines without a value are skipped. Only the first two tokens are
                            // kept and repeated '=' act as one separator: "a=b=c" stores "b" under
                            // "a", and "a==b" stores "b".
                            if (st.countTokens() > 1) {
                                String key = st.nextToken().trim();
                                String value = st.nextToken().trim();
                                settings.put(key, value);
                            }
                            break;
                        }
                    } catch (Throwable t) {
                        Log.error(t);
                    }
                }
            }

        } catch (Throwable t) {
            Log.error(t);
        }
    }

    /**
     * Same format as loadSettings, but a line without '=' throws NoSuchElementException, which is
     * logged before reading goes on.
     */
    private static void loadSessionSettings() {
        try {
            if (new File(sessionFile).exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(
                        sessionFile));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    try {
                        line = line.trim();
                        while (line.length() > 0) {
                            StringTokenizer st = new StringTokenizer(line, "=");
                            // Only the first two tokens are used, so a value containing '=' is cut
                            // at its first '='.
                            String key = st.nextToken().trim();
                            String value = st.nextToken().trim();
                            sessionSettings.put(key, value);
                            break;
                        }
                    } catch (Throwable t) {
                        Log.error(t);
                    }
                }
            }
        } catch (Throwable t) {
            Log.error(t);
        }
    }

    /**
     * Rewrites the whole settings file as key=value lines, only when something changed; line order
     * follows Properties enumeration, not insertion. The lock keeps putSetting from changing the
     * map mid-write.
     */
    public static void saveSettings() {
        if (settingsDirty) {
            try {
                synchronized (settings) {
                    PrintWriter printer = new PrintWriter(new BufferedWriter(
                            new FileWriter(settingsFile)));
                    // Values are written raw, so a value containing '=' is read back only up to
                    // that '=' by loadSettings.
                    for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
                        String key = (String) e.nextElement();
                        String value = settings.getProperty(key);
                        printer.println(new StringBuilder(String.valueOf(key))
                                .append('=').append(value).toString());
                    }
                    printer.flush();
                    printer.close();
                    settingsDirty = false;
                }
            } catch (Throwable t) {
                Log.error(t);
            }
        }
    }

    /**
     * Same as saveSettings but for session values; the dirty flag is cleared only after a complete
     * write.
     */
    public static void saveSessionSettings() {
        if (sessionDirty) {
            try {
                synchronized (sessionSettings) {
                    PrintWriter printer = new PrintWriter(new BufferedWriter(new FileWriter(sessionFile)));
                    for (Enumeration e = sessionSettings.propertyNames(); e.hasMoreElements();) {
                        String key = (String) e.nextElement();
                        String value = sessionSettings.getProperty(key);
                        printer.println(new StringBuilder(String.valueOf(key))
                                .append('=').append(value).toString());
                        printer.flush();
                    }
                    printer.flush();
                    printer.close();
                    sessionDirty = false;
                }
            } catch (Throwable t) {
                Log.error(t);
            }
        }
    }

    /**
     * Re-encrypts record lines of every file in dataDir accepted by LicenseFileFilter, from the
     * current cipherKey to strings[7], and rewrites each header with default fields.
     */
    private static void upgradeBackups() {
        try {

            // Runs only when isNetworkAvailable returns true.
            if (isNetworkAvailable()) {

                FilenameFilter filter = new LicenseFileFilter();

                File dir = new File(dataDir);
                String[] files = dir.list(filter);

                // A file that fails is logged by name and the next one is still processed.
                for (int i = 0; files != null && i < files.length; i++) {
                    try {
                        rewriteEntries(files[i], cipherKey, strings[7]);
                    } catch (Exception e) {
                        Log.info(new StringBuilder(strings[66])
                                .append(files[i]).toString());
                        Log.error(e);
                    }
                }
            }
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * Reads the whole file into memory and closes it before reopening it for writing, because
     * opening the output truncates the file.
     */
    private static void rewriteEntries(String filepath, String oldKey,
            String newKey) throws IOException {
        GZIPInputStream i = new GZIPInputStream(new BufferedInputStream(
                new FileInputStream(filepath)));
        BufferedReader top = new BufferedReader(new InputStreamReader(i));
        String str = top.readLine();
        String decrypted;
        String decodedText = null;
        List others = new ArrayList(100);

        // Only lines after the header are buffered; the header was read just before.
        while ((decodedText = top.readLine()) != null) {
            others.add(decodedText);
        }
        top.close();

        try {
            Thread.sleep(200);
        } catch (InterruptedException ie) {
            Log.error(ie);
        }

        // From here the file is being overwritten, so an exception below leaves it partly written.
        GZIPOutputStream gzos = new GZIPOutputStream(new FileOutputStream(
                filepath), 4096);
        PrintWriter out = new PrintWriter(new OutputStreamWriter(gzos));
        // The header keeps its fixed key strings[61]; only its fields change.
        str = appendDefaultFields(Crypto.decrypt(str, strings[61]));
        out.println(Crypto.encrypt(str,
                strings[61]));

        for (Iterator others_it = others.iterator(); others_it.hasNext();) {
            str = (String) others_it.next();
            decrypted = Crypto.decrypt(str, oldKey);
            // Lines whose decrypted text contains "id=" are treated as records and re-encrypted
            // with newKey; any other line is copied unchanged.
            if (decrypted.indexOf(strings[24]) != -1) {
                out.println(Crypto.encrypt(decrypted, newKey));
            } else {
                out.println(str);
            }
        }
        out.flush();
        out.close();
    }

    /**
     * Keeps the first header field, replaces the second with strings[8] and the third and fourth
     * with false, then copies the rest. Example: "bob;k1;true;true;1.0;D" gives "bob;" +
     * strings[8] + ";false;false;1.0;D". A header with fewer than four fields throws
     * NoSuchElementException.
     */
    private static String appendDefaultFields(String value) {
        StringBuffer rv = new StringBuffer(value.length() + 20);
        StringTokenizer st = new StringTokenizer(value, ";");
        rv.append(st.nextToken());
        rv.append(';');
        rv.append(strings[8]);
        st.nextToken();
        rv.append(';');
        rv.append(false);
        st.nextToken();
        rv.append(';');
        rv.append(false);
        st.nextToken();
        for (; st.hasMoreTokens();) {
            rv.append(';');
            rv.append(st.nextToken());
        }
        return rv.toString();
    }

    /**
     * Rebuilds all waiting lines while the old cipherKey is still set, then switches to the new
     * user key and cipher key and forces a save so the data file is written with the new key.
     * Swapping keys before the rebuild would make the waiting lines undecryptable.
     */
    public static void reset() {
        boolean available = isNetworkAvailable();

        if (available) {
            upgradeBackups();
            boolean useNewKey = false;

            valid = false;
            trial = false;

            // Both branches rebuild so records exist in RecordSource before the key changes.
            if (!pendingLines.isEmpty()) {
                rebuildProducts();
                userKey = strings[8];

                cipherKey = strings[7];
                useNewKey = true;
            } else if (!activeLines.isEmpty()) {
                rebuildProducts();
            }

            // Set again after the branches so the new keys apply even when no lines were waiting.
            userKey = strings[8];
            cipherKey = strings[7];
            useNewKey = true;

            // Forced, so the save happens regardless of waiting lines.
            setSettingsQuiet(useNewKey);
        }
    }

    /**
     * reset and upgradeBackups proceed only when this returns true.
     */
    public static boolean isNetworkAvailable() {
        return false;
    }

    /**
     * True only for an existing directory that already holds a data file, so an empty folder does
     * not count.
     */
    public static boolean isValidDir(File aDir) {
        if (aDir == null) {
            return false;
        }
        if (aDir.isDirectory()) {
            File dataFile = new File(aDir, strings[45]);
            return (dataFile.exists());
        }
        return false;
    }

    // copies the data files and the files of the data folder from sourceDir to targetDir,
    // stops when the monitor is cancelled
    public static void copyDirectory(File sourceDir, File targetDir,
            ProgressMonitor progMon) throws IOException {
        // The target may already exist; files in it with the same names are overwritten by
        // copyFile.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        File dataFile = new File(sourceDir, strings[45]);
        if (dataFile.exists()) {
            copyFile(dataFile, new File(targetDir, strings[45]));
        }
        // Fixed steps 1 and 2 mark the data file and the two settings files; the folder copy below
        // then resets the maximum to the file count.
        progMon.setProgress(1);

        File settingsFile = new File(sourceDir, strings[48]);
        if (settingsFile.exists()) {
            copyFile(settingsFile, new File(targetDir, strings[48]));
        }

        File sessionFile = new File(sourceDir, strings[44]);
        if (sessionFile.exists()) {
            copyFile(sessionFile, new File(targetDir, strings[44]));
        }
        progMon.setProgress(2);

        // Falls back to the folder named by strings[47] in the source, but always copies into the
        // strings[46] folder in the target.
        File fontDir = new File(sourceDir, strings[46]);
        if (!fontDir.exists()) {
            fontDir = new File(sourceDir, strings[47]);
        }

        if (fontDir.exists()) {
            File newFontDir = new File(targetDir, strings[46]);
            if (!newFontDir.exists()) {
                newFontDir.mkdirs();
            }
            // Subdirectories are skipped; progress is set to the file's index, so it may lag the
            // maximum by one at the end.
            File[] files = fontDir.listFiles();
            progMon.setMaximum(files.length);
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    // Cancellation is checked before each file, so a started copy finishes and
                    // files already copied stay.
                    if (progMon.isCanceled()) {
                        break;
                    }
                    progMon.setNote(file.getName());
                    copyFile(file, new File(newFontDir, file.getName()));
                    progMon.setProgress(i);
                }
            }
        }
    }

    /**
     * Copies the whole source into dest, replacing any previous content of dest; both channels are
     * closed in finally even if the copy throws.
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileChannel inputChannel = null, outputChannel = null;

        // Compares the paths as written, so two different spellings of one file are not recognized
        // as the same.
        if (src.equals(dest)) {
            return;
        }

        try {
            inputChannel = new FileInputStream(src).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            long max = inputChannel.size();
            // Maps the full source read-only and writes it to the output channel in one call.
            outputChannel.write(inputChannel.map(FileChannel.MapMode.READ_ONLY,
                    0, max));
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * Resets the in-memory license state and settings without touching any file; the data paths
     * keep their values until refreshPaths runs, which loadData does first.
     */
    public static void clearState() {
        settings.clear();
        appDir = "";
        userName = "";
        userKey = "";
        valid = false;
        trial = false;
        lastVersion = null;
        edition = ZoneCalendarCache.forZone(TimeUtils.zonePacific);
        pendingLines = new ArrayList();
        activeLines = new ArrayList();
    }

    /**
     * Reloads only the record lines: the header line is read and discarded, and the format is
     * chosen by the lastVersion left from the last loadData. All lists, RecordSource and
     * registeredIds are cleared first and SettingsStore is reloaded so the filter flag is current;
     * without a data file nothing changes.
     */
    public static void loadFromFile() throws FileNotFoundException, IOException {
        if (new File(dataFile).exists()) {
            GZIPInputStream gzis = new GZIPInputStream(
                    new BufferedInputStream(new FileInputStream(dataFile)));

            BufferedReader entries = new BufferedReader(
                    new InputStreamReader(gzis));
            // Read only to move past the header.
            String str = entries.readLine();

            // Clearing happens after the file opened, so a failed open leaves the previous state
            // intact.
            pendingLines.clear();
            activeLines.clear();
            ignoredLines.clear();
            RecordSource rr = RecordSource.getInstance();
            rr.clear();
            registeredIds.clear();
            SettingsStore.getInstance().reload();

            flagged = (SettingsStore.getInstance().isFilterEnabled());

            // Same version rule as loadData: 0.9 or earlier, or no version, keeps lines for
            // positional parsing.
            if (lastVersion == null || parseVersion(lastVersion) <= parseVersion(strings[5])) {
                while ((str = entries.readLine()) != null) {
                    pendingLines.add(str);
                }
                return;
            }

            while ((str = entries.readLine()) != null) {
                if (!flagged) {
                    activeLines.add(str);
                } else if (isLineValid(str)) {
                    activeLines.add(str);
                } else {
                    ignoredLines.add(str);
                }
            }
        }
    }

    /**
     * Forces a full rewrite of the data file from the current state.
     */
    public static void refreshState() {
        setSettingsQuiet(true);
    }

    /**
     * Stores the activation value, ensures the data folder exists and removes the usage file; any
     * exception removes the stored activation setting again and is not passed on.
     */
    public static void activate(String name) throws Exception {
        try {
            storeActivation(name);
            createDataFolder();
            deleteLicenseFile();
        } catch (Exception e) {
            clearActivation();
            return;
        }
    }

    /**
     * True only when the stored activation value equals strings[13]; absent means not activated.
     */
    public static boolean isActivated() {
        String value = getSetting(strings[12], null);
        if (value == null) {
            return false;
        }
        return value.equals(strings[13]);
    }

    /**
     * The stored value comes from StringTable for the given name, not the name itself.
     */
    private static void storeActivation(String name) throws Exception {
        String value = StringTable.instance.get(name);
        putSetting(strings[12], value);
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed stays without notice.
     */
    private static void deleteLicenseFile() {
        File file = new File(licenseFile);
        boolean hasFile = file.exists();
        if (hasFile) {
            file.delete();
        }
    }

    // make sure data directories and files exist
    public static void ensureDirectories() throws IOException {
        createDataFolder();
        writeLicenseFile();
    }

    /**
     * mkdir creates only the last folder, so the install directory must already exist.
     */
    private static void createDataFolder() {
        File filesDir = new File(dataFolder);
        boolean exists = filesDir.exists();
        if (!exists) {
            filesDir.mkdir();
        }
    }

    /**
     * Creates the usage file once, with two lines holding the values of two system properties
     * named by strings[40] and strings[41]; an existing file is left as is.
     */
    private static void writeLicenseFile() throws IOException {
        File file = new File(licenseFile);
        boolean hasFile = file.exists();
        if (hasFile) {
            return;
        }

        file.createNewFile();

        FileWriter writer = new FileWriter(file, false);
        // A missing property is written as the "%00" marker rather than the text "null".
        String osName = System.getProperty(strings[40]);

        if (osName == null) {
            osName = strings[43];
        }
        writer.write(new StringBuilder(strings[39])
                .append(osName).append(strings[38]).toString());

        String osVersion = System.getProperty(strings[41]);
        if (osVersion == null) {
            osVersion = strings[43];
        }
        writer.write(new StringBuilder(strings[42])
                .append(osVersion).append(strings[38]).toString());

        writer.close();
    }

    public static void resetActivation() {
        clearActivation();
    }

    private static void clearActivation() {
        String value = getSetting(strings[12], null);
        if (value != null) {
            removeSetting(strings[12]);
        }
    }

    /**
     * Appends one line with the current Clock value between two fixed strings; FileWriter in
     * append mode creates the file if it is missing.
     */
    public static void appendUsageLog() throws IOException {
        FileWriter writer = new FileWriter(licenseFile, true);
        int now = Clock.now();
        writer.write(new StringBuilder(strings[51]).append(now)
                .append(strings[50]).toString());
        writer.close();
    }


    /**
     * A one-character input has its character XORed with a fixed constant; any other length is
     * returned unchanged as a char array.
     */
    private static char[] prepareKey(String aString) {
        char[] c = aString.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 0x6C);
        }
        return c;
    }


    /**
     * XORs each character in place with one of five constants chosen by its index modulo 5 (index
     * 7 uses the constant for 7 % 5 = 2), then interns the result. All five constants are below
     * 0x80, so the byte casts keep their values.
     */
    private static String decodeString(char[] c) {
        for (int x = 0, i = c.length; x < i; x++) {
            c[x] = (char) (c[x] ^ (x % 5 == 0 ? 0x72 : x % 5 == 1 ? (byte) 0x61 : x % 5 == 2 ? (byte) 0x1b : x % 5 == 3 ? (byte) 0x30 : (byte) 0x6c));
        }
        return new String(c).intern();
    }
}
