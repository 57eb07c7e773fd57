/*
 * Base type for named, time-zoned tasks that pass a WebPage through an ordered list of resolvable
 * steps and write Key dates into TextTree fields. Subclasses set it up through the protected
 * setters: texts, flag bits, one fetch state (a Downloader or a RequestResolver), an optional
 * executor, rule objects and a date pattern with its token set. copyFor clones a set-up item into
 * a Context under a new name and gives the copy its own step lists and state. runSteps then hands
 * the page from each step to the next, pausing between steps, and the date helpers render Keys in
 * the item's zone as pattern text or epoch seconds. Many branches read the static Context.flag and
 * take another path when it is set.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Subclasses must supply checkPattern, and must override checkEnabled for isEnabled to work;
 * copyFor, runSteps and applyTokens cast this to Context, so they only work when the runtime class
 * is a Context.
 */
public abstract class ZonedItem {

    /**
     * Flipped by every constructor call made while Context.flag is set.
     */
    public static boolean debugMode;

    public static boolean flag;

    /**
     * Holds 22 entries, filled once by the static initializer; entries 12 to 16 are the
     * constructor defaults and the rest serve as log text, zone IDs, file-name parts and pattern
     * prefixes.
     */
    private static final String[] decodedStrings;

    /**
     * Starts as table entry 16; getKeyName and setKeyName read and replace it.
     */
    protected String keyName;

    /**
     * Set by initDownloaderFor and by the initResolver overloads that take a key.
     */
    protected String groupKey;

    private String name;

    /**
     * Holds either a Downloader or a RequestResolver; getResolver casts it, so it throws
     * ClassCastException while a Downloader is held.
     */
    private NamedResource state;

    private String category;

    private String description;

    private String shortName;

    /**
     * UTC after construction; setTimeZoneByOffset replaces it, and every branch of that method
     * leaves a non-null zone.
     */
    private TimeZone timeZone;

    private String label;

    private String altTitle;

    /**
     * Milliseconds; the constructor sets 15 minutes.
     */
    protected long duration;

    /**
     * copyFor applies this to the copy through setSourceText, and setSourceFormat also updates
     * hasOverride.
     */
    private String sourceFormat;

    private String targetFormat;

    private int count;

    /**
     * Used as an index into UnitTable.names by getKindName.
     */
    private int kind;

    private int offset;

    /**
     * Set true by setSourceFormat(null), setDescription and initResolverWithOverride; a later
     * non-null setSourceFormat clears it again, so the order of those calls decides its value.
     */
    protected boolean hasOverride;

    protected boolean localized;

    /**
     * The main Resolvable list; runSteps runs it in insertion order, and copyFor gives each copy
     * its own list holding the same step objects.
     */
    protected List steps;

    /**
     * Starts at 1.0; copyFor hands it to the copy's applyScale.
     */
    private double scale;

    private NameMapping[] rules;

    /**
     * The single optional TaskInterface used by execute; each executor setter replaces the
     * previous one.
     */
    protected TaskInterface executor;

    /**
     * Flag mask built up by the addBits family, parseTokens and setTokenDefs.
     */
    protected short bits;

    protected String startTag;

    protected String endTag;

    /**
     * Position of the first entry equal to 1 in the array last given to parseTokens, or -1 when
     * that array has none.
     */
    protected int fieldIndex;

    protected FieldMapping tokenSet;

    protected OutputToken[] tokenDefs;

    protected String pattern;

    /**
     * The first character of pattern that is not one of y, M, d or E; left unchanged when the
     * pattern has no such character.
     */
    protected char marker;

    /**
     * Shared by the rule setters with a suffix and setTokenDefsWithExtra; whichever runs last
     * wins.
     */
    protected String extraText;

    /**
     * Set by setDurationFixed; nothing shown clears it.
     */
    protected boolean fixedDuration;

    /**
     * Starts as Feature.DEFAULT and is passed with endTime to each Feature that createDispatch
     * builds.
     */
    protected Key baseTime;

    private Key endTime;

    /**
     * Set true by the three setters whose names end in Allowed; only the constructor sets it
     * false.
     */
    protected boolean altMode;

    /**
     * Passed as the level of each Feature from createDispatch; setStepCountFrom sets it.
     */
    protected int stepCount;

    /**
     * Filled by the addSetup methods; runSteps does not read it, and copyFor gives each copy its
     * own list.
     */
    protected List setupSteps;

    protected Limits secondaryRule;

    protected Keyed primaryRule;

    static {
        // Each of the 22 entries is made the same way: the characters of a literal are XOR-ed in
        // place with a value that repeats every five positions, then turned back into a String and
        // interned, so equal entries share one instance.
        String[] strings = new String[22];
        char[] chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[0] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[1] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[2] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[3] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[4] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[5] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[6] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[7] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[8] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[9] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[10] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[11] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[12] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[13] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[14] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[15] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[16] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[17] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[18] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[19] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[20] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= (i % 5) == 0 ? 0x1f : (i % 5) == 1 ? 0x21 : (i % 5) == 2 ? 0x42 : (i % 5) == 3 ? 0x4a : 0x12;
        }
        strings[21] = new String(chars).intern();
        // The static field is assigned only after all 22 entries are filled.
        decodedStrings = strings;
    }

    /**
     * Every field gets its default before the name is chosen, so nameFor runs on a fully set
     * object. A null name throws NullPointerException at the length check.
     */
    public ZonedItem(String name) {
        // Reads Context.flag once, so the toggle at the end uses the value seen on entry.
        boolean flag = Context.flag;
        this.offset = 0;
        this.name = null;
        this.count = 0;
        this.label = "";
        this.timeZone = null;
        this.sourceFormat = null;
        this.targetFormat = null;
        this.scale = 1.0;
        this.duration = TimeUtils.minutesToMillis(15L);
        this.fixedDuration = false;
        this.category = decodedStrings[14];
        this.rules = null;
        this.hasOverride = false;
        this.description = decodedStrings[15];
        this.altTitle = decodedStrings[12];
        this.shortName = decodedStrings[13];
        this.bits = 0;
        this.groupKey = null;
        this.state = null;
        // Both step lists start with room for two entries, and each instance gets its own lists.
        this.steps = new ArrayList(2);
        this.executor = null;
        this.localized = false;
        this.primaryRule = null;
        this.secondaryRule = null;
        this.altMode = false;
        this.extraText = null;
        this.startTag = null;
        this.endTag = null;
        this.pattern = null;
        this.fieldIndex = -1;
        this.tokenSet = null;
        this.tokenDefs = null;
        this.setupSteps = new ArrayList(2);
        this.keyName = decodedStrings[16];
        this.baseTime = Feature.DEFAULT;
        this.endTime = null;
        this.stepCount = 0;
        // An empty name is replaced by a per-class counted name. The first unnamed instance of a
        // class gets its simple name, the second gets that name with #2 appended. The result is
        // interned.
        this.name = (name.length() == 0 ? nameFor(getClass()) : name).intern();
        // Replaces the null set above, so a new item always starts in UTC.
        this.timeZone = TimeUtils.zoneUtc;
        if (flag) {
            debugMode = !debugMode;
        }
    }

    /**
     * Counts the unnamed instances made so far for each simple name, across all subclasses; only
     * nameFor touches it, and that method is synchronized on the class.
     */
    private static final java.util.Map<String, Integer> blankNames = new java.util.HashMap<String, Integer>();

    // A name lost with the string table: the class's simple name (an anonymous class's superclass's),
    // numbered from the second task of that class on (RequestTask, RequestTask#2 ...).
    private static synchronized String nameFor(Class type) {
        // An anonymous class has an empty simple name, so the loop climbs to the first named
        // superclass.
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        String base = type.getSimpleName();
        // The first call for a name stores 1 and returns the bare name; the second stores 2 and
        // returns the name with #2 appended.
        Integer count = blankNames.get(base);
        blankNames.put(base, count == null ? 1 : count + 1);
        return count == null ? base : base + "#" + (count + 1);
    }

    public final String getName() {
        return this.name;
    }

    // Renames a copy (copyFor); a name lost with the string table keeps the one it has.
    public void setName(String name) {
        this.name = (name.length() == 0 ? this.name : name).intern();
    }

    public String getLabel() {
        return this.label;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    /**
     * Parses offsetStr as whole hours after StringUtil.removeAll filters it; for example, 3
     * becomes 10,800,000 ms. A daylight-saving zone with that offset is tried first. When
     * Context.flag is clear and none is found, the first zone with that raw offset is tried next.
     * When both fail, a SimpleTimeZone is built whose ID is offsetStr between table entries 2 and
     * 1. Text that is not a number throws NumberFormatException and leaves the zone as it was.
     */
    public final void setTimeZoneByOffset(String offsetStr) {
        int offsetHours = Integer.valueOf(StringUtil.removeAll(offsetStr, "")).intValue();
        int offsetMillis = (int) TimeUtils.hoursToMillis(offsetHours);
        this.timeZone = TimeUtils.daylightZoneWithOffset(offsetMillis);
        TimeZone tz = this.timeZone;
        if (!Context.flag) {
            if (tz != null) {
                return;
            }
            this.timeZone = TimeUtils.firstZoneWithOffset(offsetMillis);
            tz = this.timeZone;
        }
        if (tz == null) {
            this.timeZone = new SimpleTimeZone(offsetMillis, new StringBuilder(decodedStrings[2]).append(offsetStr).append(decodedStrings[1]).toString());
        }
    }

    /**
     * A kind outside the bounds of UnitTable.names throws ArrayIndexOutOfBoundsException.
     */
    public final String getKindName() {
        return UnitTable.names[this.kind];
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public final void setKindFromName(String name) {
        // Stores whatever index UnitTable.indexOfName returns, without checking it.
        this.kind = UnitTable.indexOfName(name);
    }

    protected void onPrepare() {
    }

    protected final void setTargetFormat(String fmt) {
        this.targetFormat = fmt;
    }

    protected final void setSourceFormat(String fmt) {
        this.sourceFormat = fmt;
        // A null format sets hasOverride and a non-null one clears it.
        this.hasOverride = fmt == null;
    }

    protected final void setScale(double scale) {
        this.scale = scale;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Marks the duration as fixed before storing it; plain setDuration leaves the mark as it is.
     */
    public final void setDurationFixed(long duration) {
        this.fixedDuration = true;
        setDuration(duration);
    }

    public boolean checkEnabled() {
        // The base version always throws, with table entry 11 as the message.
        throw new AbstractMethodError(decodedStrings[11]);
    }

    /**
     * Returns the opposite of checkEnabled while Context.flag is clear, and its value unchanged
     * while it is set.
     */
    public boolean isEnabled() {
        boolean enabled = checkEnabled();
        if (Context.flag) {
            return enabled;
        }
        return !enabled;
    }

    public boolean allowsRepeat() {
        return false;
    }

    // Whether the registry keeps this entry by name only (a named entry).
    public boolean isNamed() {
        return false;
    }

    /**
     * Object.clone gives a field-by-field copy whose runtime class must be a Context. The copy is
     * then renamed, given this item's scale and formats, and given its own state, steps, executor
     * and setupSteps. Because ArrayList.clone is shallow, the new lists still hold the same step
     * objects as the original. An empty newName keeps the cloned name.
     */
    public final Context copyFor(String newName) {
        boolean flag = Context.flag;
        try {
            boolean debugEnabled = DebugFlags.enabled;
            Context copy = (Context) clone();
            copy.setName(newName);
            copy.applyScale(this.scale);
            String str = this.targetFormat;
            ZonedItem source;
            // While Context.flag is clear, a non-null target format goes through setPrimaryFormat
            // and a non-null source format through setSourceText.
            copyFormats: {
                if (!flag) {
                    if (str != null) {
                        copy.setPrimaryFormat(this.targetFormat);
                    }
                    source = this;
                    if (flag) {
                        break copyFormats;
                    }
                    str = source.sourceFormat;
                }
                if (str != null) {
                    copy.setSourceText(this.sourceFormat);
                }
                source = this;
            }
            // While Context.flag is set these three blocks are skipped, so the copy shares state,
            // steps and executor with the original; only setupSteps is always replaced.
            if (!flag) {
                if (source.state != null) {
                    ((ZonedItem) copy).state = (NamedResource) this.state.clone();
                }
                source = this;
            }
            if (!flag) {
                if (source.steps != null) {
                    ((ZonedItem) copy).steps = (List) ((ArrayList) this.steps).clone();
                }
                source = this;
            }
            if (!flag) {
                if (source.executor != null) {
                    ((ZonedItem) copy).executor = (TaskInterface) ((ResourceTask) this.executor).clone();
                }
                source = this;
            }
            if (source.setupSteps != null) {
                ((ZonedItem) copy).setupSteps = (List) ((ArrayList) this.setupSteps).clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Builds a snapshot of the name, zone and time bounds, with stepCount as its level; logStep
     * uses the name of this snapshot as its folder name.
     */
    protected final Feature createDispatch() {
        Feature info = new Feature(this, this.name, this.timeZone, this.baseTime, this.endTime);
        info.setLevel(this.stepCount);
        return info;
    }

    public final String formatDate(Key key, String pattern) {
        // The localized field chooses whether the month is written as a number.
        return formatDate(key, pattern, this.localized);
    }

    /**
     * Builds a Calendar for key in this item's zone. When numericMonth is set and the pattern has
     * an M, the month letters are rewritten before formatting, and a pattern that is only M or MM
     * returns the number string at once. Otherwise the pattern, rewritten or not, goes to the
     * zone's date format. For example, with key.month 3 and pattern M the result is 2.
     */
    public final String formatDate(Key key, String pattern, boolean numericMonth) {
        boolean flag = Context.flag;
        Calendar cal = key.toCalendar(getTimeZone());
        int monthIndex = numericMonth ? 1 : 0;
        String formatted;
        format: {
            replaceMonth: {
                if (!flag) {
                    if (monthIndex == 0) {
                        break replaceMonth;
                    }
                    formatted = pattern;
                    if (flag) {
                        break format;
                    }
                    // Position of the first M; -1 means the pattern has no month field and goes to
                    // the formatter unchanged.
                    monthIndex = formatted.indexOf('M');
                }
                int mIndex = monthIndex;
                if (mIndex != -1) {
                    // the month letters are replaced by the month number
                    String monthStr = String.valueOf(key.month - 1);
                    // A single-letter pattern can only be M at this point, so the number string is
                    // the whole result.
                    int length = pattern.length();
                    int expected = 1;
                    if (!flag) {
                        if (length == expected) {
                            return monthStr;
                        }
                        length = pattern.length();
                        // The next check covers a two-letter pattern and returns the number string
                        // only when both letters are M.
                        expected = 2;
                    }
                    String replaced;
                    checkNext: {
                        if (!flag) {
                            if (length == expected) {
                                length = pattern.charAt(0);
                                expected = 'M';
                                if (flag) {
                                    break checkNext;
                                }
                                if (length == expected) {
                                    length = pattern.charAt(1);
                                    expected = 'M';
                                    if (flag) {
                                        break checkNext;
                                    }
                                    if (length == expected) {
                                        String methodToken = monthStr;
                                        if (!flag) {
                                            if (methodToken.length() == 2) {
                                                return monthStr;
                                            }
                                            methodToken = new StringBuilder("").append(monthStr).toString();
                                        }
                                        return methodToken;
                                    }
                                }
                            }
                            replaced = pattern;
                            if (flag) {
                                pattern = replaced;
                                break replaceMonth;
                            }
                            length = replaced.length();
                            expected = mIndex + 1;
                        }
                    }
                    // For a longer pattern, an M followed by another M has table entry 3 replaced
                    // with at most the first two characters of the number string; otherwise
                    // StringUtil.replaceAll rewrites the single letter.
                    if (length > expected) {
                        replaced = pattern;
                        if (flag) {
                            pattern = replaced;
                        } else if (replaced.charAt(mIndex + 1) == 'M') {
                            pattern = StringUtil.replaceAll(pattern, decodedStrings[3], StringUtil.left(new StringBuilder("").append(monthStr).toString(), 2));
                            if (flag) {
                                replaced = StringUtil.replaceAll(pattern, "", monthStr);
                                pattern = replaced;
                            }
                        } else {
                            replaced = StringUtil.replaceAll(pattern, "", monthStr);
                            pattern = replaced;
                        }
                    } else {
                        replaced = StringUtil.replaceAll(pattern, "", monthStr);
                        pattern = replaced;
                    }
                }
            }
            // The zone is set both in the Calendar and in the formatter, so the fields come out in
            // local time for that zone.
            formatted = TimeUtils.getDateFormat(this.timeZone, pattern).format(cal.getTime());
        }
        String result = formatted;
        String checked = pattern;
        if (!flag) {
            // The prefix test runs on the pattern after any month rewriting, and a match sends the
            // formatted text to prependYear.
            if (checked.startsWith(decodedStrings[4])) {
                return prependYear(key, result);
            }
            checked = result;
        }
        return checked;
    }

    /**
     * Puts key.year in front of dateStr. For a December key whose formatted text starts with table
     * entry 20, the year is raised by one first. For example, key.month 12 with a matching prefix
     * writes key.year + 1; any other month writes key.year unchanged.
     */
    private String prependYear(Key key, String dateStr) {
        boolean flag = Context.flag;
        int year = key.year;
        // first holds the month, then whether the year rolls over
        int month = key.month;
        String result;
        adjust: {
            if (!flag) {
                if (month != 12) {
                    break adjust;
                }
                result = dateStr;
                if (flag) {
                    return result;
                }
                month = result.startsWith(decodedStrings[20]) ? 1 : 0;
            }
            if (month != 0) {
                year++;
            }
        }
        result = new StringBuilder(String.valueOf(year)).append(dateStr).toString();
        return result;
    }

    /**
     * keys and patterns are parallel arrays. When there is exactly one pattern and it starts with
     * table entry 5, only keys[0] is written, as epoch seconds; integer division drops the
     * milliseconds, so 1,500 ms becomes 1. Otherwise each keys[i] gets formatDate(key,
     * patterns[i]).
     */
    public final void fillFields(TextTree fields, Key key, String[] keys, String[] patterns) {
        boolean flag = Context.flag;
        int index = patterns.length;
        if (!flag) {
            if (index == 1) {
                index = patterns[0].startsWith(decodedStrings[5]) ? 1 : 0;
                if (!flag) {
                    if (index != 0) {
                        fields.put(keys[0], String.valueOf(key.toMillis(getTimeZone()) / 1000L));
                        if (!flag) {
                            return;
                        }
                    }
                    index = 0;
                }
            } else {
                index = 0;
            }
        }
        // The loop alternates between a bound check and a write. The bound is keys.length, so
        // patterns must be at least as long as keys or an ArrayIndexOutOfBoundsException follows.
        boolean checkBound = !flag;
        while (true) {
            if (checkBound) {
                if (index >= keys.length) {
                    break;
                }
                checkBound = false;
            } else {
                fields.put(keys[index], formatDate(key, patterns[index]));
                index++;
                checkBound = true;
            }
        }
    }

    /**
     * With no altKeys this is plain fillFields. A single pattern with the table entry 5 prefix
     * treats key as a one-key DateRange and writes seconds through fillRanges. Otherwise keys and
     * then altKeys are each filled from the same key and patterns, so matching positions get the
     * same text.
     */
    public final void fillFieldsWithAlt(TextTree fields, Key key, String[] keys, String[] altKeys, String[] altPatterns) {
        boolean flag = Context.flag;
        String[] current = altKeys;
        if (!flag) {
            if (current == null) {
                fillFields(fields, key, keys, altPatterns);
                if (!flag) {
                    return;
                }
            }
            current = altPatterns;
        }
        if (!flag) {
            if (current.length == 1) {
                current = altPatterns;
                if (!flag) {
                    if (current[0].startsWith(decodedStrings[5])) {
                        fillRanges(fields, new DateRange(key), keys, altKeys, altPatterns);
                        if (!flag) {
                            return;
                        }
                    }
                    current = keys;
                }
            } else {
                current = keys;
            }
        }
        if (!flag) {
            if (current != null) {
                fillFields(fields, key, keys, altPatterns);
            }
            current = altKeys;
        }
        if (current != null) {
            fillFields(fields, key, altKeys, altPatterns);
        }
    }

    /**
     * For a single pattern with the table entry 5 prefix, the start and end go into startKeys[0]
     * and endKeys[0] as epoch seconds. Otherwise start and end are formatted into their own key
     * arrays, and a null array is skipped.
     */
    public final void fillRanges(TextTree fields, DateRange range, String[] startKeys, String[] endKeys, String[] altPatterns) {
        boolean flag = Context.flag;
        String[] current = altPatterns;
        if (!flag) {
            if (current.length == 1) {
                current = altPatterns;
                if (!flag) {
                    if (current[0].startsWith(decodedStrings[5])) {
                        long startSeconds = range.start.toMillis(getTimeZone()) / 1000L;
                        long endSeconds = range.end.toMillis(getTimeZone()) / 1000L;
                        if (!flag) {
                            // A pattern longer than two characters carries two integer second
                            // shifts inside its parentheses: the first is added to the start, the
                            // second to the end. For example, a start of 1,000,000 s with shifts
                            // -60 and 60 writes 999,940, and the end gains 60.
                            if (altPatterns[0].length() > 2) {
                                String[] parts = StringUtil.tokenize(StringUtil.extractParentheses(altPatterns[0]), "");
                                startSeconds += (long) NumberParsing.parseInt(parts[0]);
                                endSeconds += (long) NumberParsing.parseInt(parts[1]);
                            }
                            fields.put(startKeys[0], String.valueOf(startSeconds));
                            fields.put(endKeys[0], String.valueOf(endSeconds));
                        }
                        if (!flag) {
                            return;
                        }
                    }
                    current = startKeys;
                }
            } else {
                current = startKeys;
            }
        }
        if (!flag) {
            if (current != null) {
                fillFields(fields, range.start, startKeys, altPatterns);
            }
            current = endKeys;
        }
        if (current != null) {
            fillFields(fields, range.end, endKeys, altPatterns);
        }
    }

    protected final NamedResource getState() {
        return this.state;
    }

    protected final void clearState() {
        this.state = null;
    }

    /**
     * While Context.flag is clear, an item that already holds a state throws IllegalStateException
     * (table entry 17), so clearState must come first to switch to a downloader.
     */
    protected final void initDownloader() {
        if (!Context.flag && this.state != null) {
            throw new IllegalStateException(decodedStrings[17]);
        }
        this.state = new Downloader();
    }

    /**
     * groupKey is set only after the downloader is in place, so a throw leaves the old key.
     */
    protected final void initDownloaderFor(String key) {
        initDownloader();
        this.groupKey = key;
    }

    protected final void initResolver() {
        // Unlike initDownloader, an existing state is only logged, with the item's name and table
        // entry 8, and then replaced.
        if (!Context.flag && this.state != null) {
            Log.log(getName() + decodedStrings[8]);
        }
        this.state = new RequestResolver();
    }

    protected final void initResolverFor(String key, String first, String second) {
        boolean flag = Context.flag;
        if (!flag) {
            if (this.state != null) {
                Log.log(getName() + decodedStrings[8]);
            }
            this.groupKey = key;
        }
        this.state = new RequestResolver(first, second);
    }

    /**
     * hasOverride is set even while Context.flag is set; in that case the state and groupKey are
     * left as they were.
     */
    protected final void initResolverWithOverride(String key, String first, String second, String third) {
        boolean flag = Context.flag;
        if (!flag) {
            if (this.state != null) {
                Log.log(getName() + decodedStrings[8]);
            }
            this.groupKey = key;
            this.state = new RequestResolver(first, second, third);
        }
        this.hasOverride = true;
    }

    protected final void initResolverWithRedirect(String key, String first, String second) {
        // The redirect is appended to the end of the main steps, after any added earlier, and uses
        // the same key as the resolver.
        initResolverFor(key, first, second);
        addStep(new PathRedirect(key));
    }

    protected final RequestResolver getResolver() {
        return (RequestResolver) this.state;
    }

    protected final void setState(NamedResource resource) {
        this.state = resource;
    }

    protected final void addSetupStep(Resolvable resolvable) {
        // Setup steps are stored in call order; runSteps does not read them.
        this.setupSteps.add(resolvable);
    }

    protected final void addSetupPathRedirect(String key) {
        addSetupStep(new PathRedirect(key));
    }

    protected final void addSetupContentSelector(String key) {
        addSetupStep(new ContentSelector(key));
    }

    protected final void addSetupNameResolver(String key) {
        addSetupStep(new NameResolver(key));
    }

    protected final void addSetupElementSelector(String key) {
        addSetupStep(new ElementSelector(key));
    }

    protected final void addSetupNamedSelector(String key) {
        addSetupStep(new NamedSelector(key));
    }

    protected final void addSetupResultFilter(String key) {
        addSetupStep(new ResultFilter(key));
    }

    protected final void addStep(Resolvable resolvable) {
        // The main steps run in the order these add methods are called.
        this.steps.add(resolvable);
    }

    protected final void addPathRedirect(String key) {
        this.steps.add(new PathRedirect(key));
    }

    protected final void addContentSelector(String key) {
        this.steps.add(new ContentSelector(key));
    }

    protected final void addTextMatcher(String key) {
        this.steps.add(new TextMatcher(key));
    }

    protected final void addNameResolver(String key) {
        this.steps.add(new NameResolver(key));
    }

    protected final void addElementSelector(String key) {
        this.steps.add(new ElementSelector(key));
    }

    protected final void addNamedSelector(String key) {
        this.steps.add(new NamedSelector(key));
    }

    protected final void addResultFilter(String key) {
        this.steps.add(new ResultFilter(key));
    }

    /**
     * Passes the page through each main step in order. Each resolve gets the fetcher, the previous
     * output and this item as a Context, and the thread sleeps 3 s before each step, so four steps
     * take at least 12 s. An empty list returns input unchanged. Exceptions from the sleep or from
     * a step reach the caller, and the remaining steps are skipped.
     */
    protected WebPage runSteps(HttpFetcher fetcher, WebPage input) throws Exception {
        boolean flag = Context.flag;
        WebPage current = input;
        // While DebugFlags.enabled is set, the input is saved with table entry 9 before the first
        // step, and each output is saved with table entry 10 plus the step's index.
        int index = DebugFlags.enabled ? 1 : 0;
        if (!flag) {
            if (index != 0) {
                logStep(current, (Context) this, decodedStrings[9]);
            }
            index = 0;
        }
        boolean checkBound = !flag;
        while (true) {
            WebPage next;
            if (checkBound) {
                if (index < this.steps.size()) {
                    checkBound = false;
                    continue;
                }
                next = current;
                if (!flag) {
                    return next;
                }
            } else {
                Thread.sleep(TimeUtils.secondsToMillis(3L));
                next = ((Resolvable) this.steps.get(index)).resolve(fetcher, current, (Context) this);
            }
            log: {
                if (!flag) {
                    current = next;
                    if (!DebugFlags.enabled) {
                        break log;
                    }
                    next = current;
                }
                logStep(next, (Context) this, decodedStrings[10] + index);
            }
            index++;
            checkBound = true;
        }
    }

    public String getKeyName() {
        return this.keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public final short getBits() {
        return this.bits;
    }

    /**
     * While Context.flag is clear, the result is true when any bit of mask is set in bits. For
     * example, bits 12 with mask 4 gives true, and with mask 2 gives false.
     */
    public final boolean hasBits(short mask) {
        int masked = getBits() & mask;
        if (!Context.flag) {
            if (masked != 0) {
                return true;
            }
            masked = 0;
        }
        return (masked & 1) != 0;
    }

    public final void addBits(short mask) {
        // OR only adds bits, so repeated or overlapping masks are harmless; clearBits is the only
        // way to remove them.
        this.bits |= mask;
    }

    public final void addTwoBits(short a, short b) {
        addBits(a);
        addBits(b);
    }

    public final void addThreeBits(short a, short b, short c) {
        addTwoBits(a, b);
        addBits(c);
    }

    public final void addFourBits(short a, short b, short c, short d) {
        addTwoBits(a, b);
        addTwoBits(c, d);
    }

    public final void addFiveBits(short a, short b, short c, short d, short e) {
        addThreeBits(a, b, c);
        addTwoBits(d, e);
    }

    public final void addSixBits(short a, short b, short c, short d, short e, short f) {
        addThreeBits(a, b, c);
        addThreeBits(d, e, f);
    }

    public final void addSevenBits(short a, short b, short c, short d, short e, short f, short g) {
        addFourBits(a, b, c, d);
        addThreeBits(e, f, g);
    }

    protected final void clearBits(short mask) {
        // Clears every bit of mask and narrows the result back to a short.
        this.bits = (short) (this.bits & (~mask));
    }

    public boolean isCacheable() {
        return true;
    }

    public final String getDescription() {
        return this.description;
    }

    protected final void setDescription(String description) {
        this.description = description;
        // Any description set through here marks the item as overridden, even one equal to the
        // default.
        this.hasOverride = true;
    }

    public final String getCategory() {
        return this.category;
    }

    protected final void setCategory(String category) {
        this.category = category;
    }

    public final boolean hasRules() {
        // Only null counts as having no rules; an empty array counts as rules.
        return getRules() != null;
    }

    public final NameMapping[] getRules() {
        return this.rules;
    }

    protected void setCategoryAndRules(String category, NameMapping[] rules) {
        setCategory(category);
        this.rules = rules;
    }

    public final String getAltTitle() {
        return this.altTitle;
    }

    protected final void setAltTitle(String altTitle) {
        this.altTitle = altTitle;
    }

    public final String getShortName() {
        return this.shortName;
    }

    protected final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    protected final void setValueSourcePair(String[] names, String[] values) {
        // Each executor setter replaces the one stored before, so only the last call counts.
        this.executor = new ForEachStep(names, values);
    }

    protected final void setValueSourceTriple(String[] names, String[] values, String[] extra) {
        this.executor = new ForEachStep(names, values, extra);
    }

    protected final void setPatternChain(String[] names, String[] values, String[] extra) {
        this.executor = new PatternChain(names, values, extra);
    }

    protected final void setNetBackend(String[] names, String[] values) {
        this.executor = new NetBackend(names, values);
    }

    protected final void setListBackend(String[] names, String[] values) {
        this.executor = new ArgumentResolver(names, values);
    }

    protected final void setNetBackendTriple(String[] names, String[] values, String[] extra) {
        this.executor = new NetBackend(names, values, extra);
    }

    protected final void setLocalized(boolean localized) {
        this.localized = localized;
    }

    /**
     * Returns false when no executor is set; otherwise the executor's checkAccess decides for the
     * page and range.
     */
    protected boolean execute(Context context, WebPage page, DateRange range) throws Exception {
        TaskInterface task = this.executor;
        if (!Context.flag) {
            if (task == null) {
                return false;
            }
            task = this.executor;
        }
        return task.checkAccess(context, page, range);
    }

    protected final void setRange(String start, String end) {
        this.startTag = start;
        this.endTag = end;
    }

    /**
     * The primary rule is either a ColumnSpec or a RowSpec; each setter replaces any earlier rule.
     */
    protected final void setPrimaryRule(int period, String unit) {
        this.primaryRule = new ColumnSpec(period, unit);
    }

    protected final void setPrimaryRuleIndexed(int period, int min, String unit, int max) {
        this.primaryRule = new RowSpec(period, min, unit, max);
    }

    protected final void setSecondaryRule(int period, int part, String type) {
        this.secondaryRule = new Limits(period, part, type);
    }

    protected final void setSecondaryRuleText(int period, int part, String type, String text) {
        this.secondaryRule = new Limits(period, part, type, text);
    }

    protected final void setPrimaryRuleAllowed(int period, String unit) {
        // Like setPrimaryRule, but it also sets altMode, which no other setter clears.
        this.primaryRule = new ColumnSpec(period, unit);
        this.altMode = true;
    }

    protected final void setPrimaryRuleIndexedAllowed(int period, int min, String unit, int max) {
        this.primaryRule = new RowSpec(period, min, unit, max);
        this.altMode = true;
    }

    protected final void setSecondaryRuleAllowed(int period, int part, String type) {
        this.secondaryRule = new Limits(period, part, type);
        this.altMode = true;
    }

    /**
     * The suffix overwrites extraText, which the other suffix setters and setTokenDefsWithExtra
     * share.
     */
    protected final void setPrimaryRuleSuffix(int period, String unit, String suffix) {
        this.primaryRule = new ColumnSpec(period, unit);
        this.extraText = suffix;
    }

    protected final void setPrimaryRuleWithExtra(int period, int min, String unit, int max, String suffix) {
        this.primaryRule = new RowSpec(period, min, unit, max);
        this.extraText = suffix;
    }

    protected final void setSecondaryRuleWithExtra(int period, int part, String type, String suffix) {
        this.secondaryRule = new Limits(period, part, type);
        this.extraText = suffix;
    }

    /**
     * Logs a notice with the item's name when no secondary rule is set yet, so the secondary rule
     * setters should run first. The scan then stores the marker; for example, yyyy-MM-dd gives a
     * hyphen. A pattern made only of y, M, d and E leaves marker unchanged, an empty pattern
     * returns at once, and a null pattern throws NullPointerException at the length check.
     */
    protected final void setPattern(String pattern) {
        boolean flag = Context.flag;
        if (!flag) {
            if (this.secondaryRule == null) {
                Log.log(decodedStrings[6] + getName() + decodedStrings[7]);
            }
        }
        this.pattern = pattern;
        int i = 0;
        boolean checkBound = !flag;
        while (true) {
            if (!checkBound) {
                char ch = this.pattern.charAt(i);
                int letter = 'y';
                // the first character that is no date field letter is the marker
                fieldLetter: {
                    if (!flag) {
                        if (ch == letter) {
                            break fieldLetter;
                        }
                        letter = 'M';
                    }
                    if (!flag) {
                        if (ch == letter) {
                            break fieldLetter;
                        }
                        letter = 'd';
                    }
                    if (!flag) {
                        if (ch == letter) {
                            break fieldLetter;
                        }
                        letter = 'E';
                    }
                    if (ch != letter) {
                        this.marker = ch;
                        if (!flag) {
                            return;
                        }
                    }
                }
                i++;
                checkBound = true;
                continue;
            }
            if (i >= this.pattern.length()) {
                return;
            }
            checkBound = false;
        }
    }

    protected abstract boolean checkPattern();

    /**
     * checkPattern runs first. Each entry of required is then sorted: 0 is skipped, 1 is not added
     * to the bits, and any other value is ORed into bits. The whole array then becomes the token
     * set, and fieldIndex is the position of the first 1. For example, 0, 4, 1, 8 adds 12 to bits
     * and gives fieldIndex 2.
     */
    protected final void parseTokens(short[] required) {
        boolean flag = Context.flag;
        int index = checkPattern() ? 1 : 0;
        if (!flag) {
            if (index == 0) {
                getBits();
            }
            index = 0;
        }
        boolean checkBound = !flag;
        while (true) {
            skip: {
                int value;
                int compare;
                compareValue: {
                    if (checkBound) {
                        if (index >= required.length) {
                            this.tokenSet = new FieldMapping(required);
                            this.fieldIndex = org.apache.commons.lang.ArrayUtils.indexOf(required, (short) 1);
                            ZonedItem item = this;
                            if (!flag) {
                                value = item.fieldIndex;
                                compare = -1;
                                if (flag) {
                                    break compareValue;
                                }
                                // Without an entry equal to 1 the method ends silently; with one,
                                // a null pattern is logged with the item's name and table entry 0.
                                if (value == compare) {
                                    return;
                                }
                                item = this;
                            }
                            String message = item.pattern;
                            if (!flag) {
                                if (message != null) {
                                    return;
                                }
                                message = getName() + decodedStrings[0];
                            }
                            Log.log(message);
                            return;
                        }
                        checkBound = false;
                        continue;
                    }
                    value = required[index];
                    if (!flag) {
                        if (value == 0) {
                            break skip;
                        }
                        value = required[index];
                    }
                    compare = 1;
                }
                if (value != compare) {
                    addBits(required[index]);
                }
            }
            index++;
            checkBound = true;
        }
    }

    protected final void setPatternAndParse(String pattern, short[] required) {
        // setPattern runs first so that parseTokens sees the new pattern. A missing 1 entry is
        // logged here with table entry 21.
        setPattern(pattern);
        parseTokens(required);
        if (this.fieldIndex == -1) {
            Log.log(getName() + decodedStrings[21]);
        }
    }

    protected final void applyTokens(StatBlock counter, String[] output) {
        // tokenSet must already be set by parseTokens, or this throws NullPointerException.
        this.tokenSet.applyAll((Context) this, counter, output);
    }

    /**
     * ORs each definition's code into bits before the array is stored; codes 2 and 16 add 18 to
     * bits. A null array throws at the length check before anything is stored.
     */
    protected final void setTokenDefs(OutputToken[] defs) {
        boolean flag = Context.flag;
        int index = checkPattern() ? 1 : 0;
        if (!flag) {
            if (index == 0) {
                getBits();
            }
            index = 0;
        }
        boolean checkBound = !flag;
        while (true) {
            if (checkBound) {
                if (index < defs.length) {
                    checkBound = false;
                    continue;
                }
                this.tokenDefs = defs;
                if (!flag) {
                    return;
                }
            } else {
                addBits(defs[index].code);
            }
            index++;
            checkBound = true;
        }
    }

    protected final void setTokenDefsWithExtra(OutputToken[] defs, String extra) {
        setTokenDefs(defs);
        this.extraText = extra;
    }

    public final Key getBaseTime() {
        return this.baseTime;
    }

    public final void setBaseTime(int year, int month, int day) {
        // endTime stays null until setEndTime runs, and createDispatch passes it on as it is.
        this.baseTime = Key.of(year, month, day);
    }

    public final Key getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(int year, int month, int day) {
        this.endTime = Key.of(year, month, day);
    }

    protected final void setStepCountFrom(String source) {
        // Stores one more than the parsed value, so a parse result of 3 gives each dispatch level
        // 4.
        this.stepCount = LicenseManager.parseVersion(source) + 1;
    }

    /**
     * Writes nothing unless DebugFlags.enabled is set. The folder part is table entry 18, or the
     * sanitized name of the context's dispatch when a context is given. The current time in
     * milliseconds goes before table entry 19, so saves made in different milliseconds get
     * different files.
     */
    protected static void logStep(WebPage page, Context context, String suffix) {
        if (DebugFlags.enabled) {
            String folderName = decodedStrings[18];
            if (Context.flag || context != null) {
                folderName = FileUtils.sanitizeFileName(context.createDispatch().name);
            }
            page.saveToFile(LicenseManager.dataFolder + folderName + "" + suffix + "" + System.currentTimeMillis() + decodedStrings[19]);
        }
    }

    public static boolean enabled;
    public static int gradeProfile;
}
