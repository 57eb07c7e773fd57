/*
 * Builds and registers a set of table-reading report rules, each set up from a rule name, a
 * display label, an array of per-column flag codes and optional name mappings. registerAll creates
 * one instance per rule through overloaded constructors that all end in the eight-argument one,
 * which declares the source, markers and key column or field and then calls complete. At run time
 * the base class calls checkPending, resolve, handleEntry, dispatch and process; the overrides
 * here pick flag arrays by comparing getRuleName() and getVariant() against stringTable entries.
 * When a page's header row has a different length from tokenSet, the flags are rebuilt from that
 * header through buildFlagMap.
 */
package app.ui;

import java.util.HashMap;

/**
 * One instance per registered rule; the behaviour of each override depends on which stringTable
 * entry the instance's rule name equals, so most methods are chains of name checks rather than
 * separate subclasses.
 */
public class WordRule extends BaseReport {

    /**
     * Display label kept for the log lines written by verifyTarget; the constructor also uses it
     * for the source and log text.
     */
    private String label;

    /**
     * Every entry goes through charsOf and then fromChars at class load, and code reads entries
     * only by position, from 0 up to 113, so inserting, removing or reordering an entry changes
     * the meaning of every stringTable[n] reference below.
     */
    private static final String[] stringTable = {
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf("")),
        fromChars(charsOf(""))
    };

    /**
     * The three marker arrays are passed side by side to addMarkers or addPlainMarkers, so they
     * are kept the same length, one element each.
     */
    private static final String[] startMarkers = { fromChars(charsOf("")) };
    private static final String[] endMarkers = { fromChars(charsOf("")) };
    /**
     * Reads stringTable, so this initializer depends on stringTable being declared above it; it
     * holds the same string the constructor passes to addFlagSet for rules outside
     * matchesKnownType.
     */
    private static final String[] markerNames = { stringTable[38] };

    /**
     * Each mapping pairs a string with itself; only the rule named stringTable[9] uses these,
     * together with the media label stringTable[61].
     */
    private static final NameMapping[] altPairs = {
        new NameMapping(stringTable[108], stringTable[108]),
        new NameMapping(stringTable[45], stringTable[45]),
        new NameMapping(stringTable[103], stringTable[103]),
        new NameMapping(stringTable[102], stringTable[102])
    };

    /**
     * Used by the rule named stringTable[2]; position matters, since isVariant and buildFlagMap
     * compare the variant with the names at indexes 0 and 1, and the names at 1 to 3 are the
     * variants applyBlockFlags checks.
     */
    private static final NameMapping[] primaryPairs = {
        new NameMapping("", stringTable[105]),
        new NameMapping(stringTable[5], stringTable[100]),
        new NameMapping(stringTable[6], stringTable[104]),
        new NameMapping(stringTable[4], stringTable[112])
    };

    /**
     * Used by the rule named stringTable[10]; the names at indexes 1 and 2 are the variants that
     * applyKeyFlags checks.
     */
    private static final NameMapping[] secondaryPairs = {
        new NameMapping(stringTable[113], stringTable[105]),
        new NameMapping(stringTable[7], stringTable[110]),
        new NameMapping(stringTable[8], stringTable[101])
    };

    /**
     * Used by the rule named stringTable[21]; buildFlagMap checks the variant against the name at
     * index 0.
     */
    private static final NameMapping[] ruleSuffixes = {
        new NameMapping("", stringTable[106]),
        new NameMapping("", stringTable[111])
    };

    private static final NameMapping[] prefixSuffixes = {
        new NameMapping("", stringTable[105]),
        new NameMapping("", stringTable[110])
    };

    /**
     * Shared by the three rules registered with moduleFlags, recordFlags and packageFlags.
     */
    private static final NameMapping[] prefixPairs = {
        new NameMapping("", stringTable[105])
    };

    private static final NameMapping[] infixPairs = {
        new NameMapping("", stringTable[109])
    };

    private static final NameMapping[] suffixPairs = {
        new NameMapping("", stringTable[105]),
        new NameMapping("", stringTable[107])
    };

    /**
     * Each flag array is filled in the static block below; every one of them starts with code 1
     * and ends with code 1024, the same codes buildFlagMap gives to the header names
     * stringTable[1] and stringTable[30].
     */
    private static final short[] defaultFlags;
    private static final short[] hiddenFlags;
    private static final short[] staticFlags;
    private static final short[] finalFlags;
    private static final short[] abstractFlags;
    private static final short[] privateFlags;
    private static final short[] nativeFlags;
    private static final short[] syncFlags;
    private static final short[] volatileFlags;
    private static final short[] transientFlags;

    private static final short[] strictFlags;
    private static final short[] enumFlags;
    private static final short[] annotationFlags;
    private static final short[] varargFlags;
    private static final short[] bridgeFlags;
    private static short[] syntheticFlags;
    private static final short[] exportFlags;
    private static final short[] openFlags;
    private static final short[] closedFlags;
    private static final short[] readFlags;
    private static final short[] writeFlags;
    private static final short[] execFlags;
    private static final short[] sealedFlags;
    private static final short[] packageFlags;
    private static final short[] moduleFlags;
    private static final short[] recordFlags;
    private static final short[] localFlags;
    private static final short[] constFlags;
    private static final short[] inlineFlags;
    private static final short[] fieldFlags;
    private static final short[] methodFlags;
    private static final short[] ctorFlags;
    private static final short[] initFlags;

    /**
     * Registers every rule with the ConfigRegistry.
     */
    public static final void registerAll() {
        // The argument count picks the constructor overload, which decides the defaults: for
        // example the six-argument form used for stringTable[3] sets useKey to true and the media
        // label to stringTable[42], while the four-argument form used for stringTable[69] also
        // drops name mappings and logs stringTable[57] as the unit.
        ConfigRegistry.register(new WordRule(stringTable[51], stringTable[94], sealedFlags, false, false, null, stringTable[73]));
        ConfigRegistry.register(new WordRule(stringTable[19], stringTable[82], fieldFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[16], stringTable[68], moduleFlags, false, false, prefixPairs, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[32], stringTable[60], inlineFlags, false, false, infixPairs, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[3], stringTable[92], nativeFlags, false, null, stringTable[71]));
        ConfigRegistry.register(new WordRule(stringTable[15], stringTable[97], recordFlags, false, false, prefixPairs, stringTable[72]));
        ConfigRegistry.register(new WordRule(stringTable[98], stringTable[78], syncFlags, true, null, stringTable[79]));
        ConfigRegistry.register(new WordRule(stringTable[10], stringTable[89], bridgeFlags, true, secondaryPairs, stringTable[99]));
        ConfigRegistry.register(new WordRule(stringTable[21], stringTable[74], transientFlags, false, false, ruleSuffixes, stringTable[88]));
        ConfigRegistry.register(new WordRule(stringTable[49], stringTable[85], localFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[55], stringTable[67], ctorFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[2], stringTable[91], defaultFlags, false, primaryPairs, stringTable[57]));
        ConfigRegistry.register(new WordRule(stringTable[75], stringTable[77], finalFlags, true, false, null, stringTable[59]));
        ConfigRegistry.register(new WordRule(stringTable[56], stringTable[62], readFlags, false, false));
        ConfigRegistry.register(new WordRule(stringTable[69], stringTable[76], openFlags, true));
        ConfigRegistry.register(new WordRule(stringTable[54], stringTable[70], syntheticFlags, false, false, null, stringTable[72]));
        ConfigRegistry.register(new WordRule(stringTable[9], stringTable[64], staticFlags, true, false, stringTable[61], altPairs, stringTable[59]));
        ConfigRegistry.register(new WordRule(stringTable[48], stringTable[81], writeFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[23], stringTable[86], packageFlags, false, false, prefixPairs, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[63], stringTable[80], abstractFlags, true, false));
        ConfigRegistry.register(new WordRule(stringTable[96], stringTable[58], bridgeFlags, true));
        ConfigRegistry.register(new WordRule(stringTable[90], stringTable[95], closedFlags, false, prefixSuffixes, stringTable[88]));
        ConfigRegistry.register(new WordRule(stringTable[50], stringTable[66], privateFlags, false, false));
        ConfigRegistry.register(new WordRule(stringTable[24], stringTable[87], initFlags, false, false, suffixPairs, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[53], stringTable[84], execFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[14], stringTable[83], constFlags, false, false, null, stringTable[65]));
        ConfigRegistry.register(new WordRule(stringTable[52], stringTable[93], methodFlags, false, false, null, ""));
    }

    static {
        // Static initializers run in textual order before any static method can run, so these
        // arrays are set before registerAll or any constructor reads them; bridgeFlags is the one
        // array that two registered rules share.
        defaultFlags = new short[] { 1, 0, 2, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        hiddenFlags = new short[] { 1, 0, 2, 8, 0, 0, 0, 8, 0, 0, 0, 1024 };
        staticFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 1024 };
        finalFlags = new short[] { 1, 0, 2, 8, 0, 0, 0, 0, 0, 1024 };
        abstractFlags = new short[] { 1, 0, 4, 256, 8, 0, 0, 1024 };
        privateFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        nativeFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 1024 };
        syncFlags = new short[] { 1, 0, 2, 256, 0, 0, 1024 };
        volatileFlags = new short[] { 1, 0, 0, 0, 0, 1024 };
        transientFlags = new short[] { 1, 0, 4, 256, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        strictFlags = new short[] { 1, 0, 2, 256, 8, 1024 };
        enumFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 1024 };
        annotationFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        varargFlags = new short[] { 1, 0, 2, 256, 0, 8, 0, 0, 0, 0, 128, 1024 };
        bridgeFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 0, 1024 };
        syntheticFlags = new short[] { 1, 0, 2, 0, 0, 0, 0, 1024 };
        exportFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 1024 };
        openFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        closedFlags = new short[] { 1, 0, 2, 0, 256, 8, 0, 0, 0, 0, 1024 };
        readFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        writeFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        execFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        sealedFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        packageFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 1024 };
        moduleFlags = new short[] { 1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        recordFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        localFlags = new short[] { 1, 0, 2, 1024 };
        constFlags = new short[] { 1, 0, 2, 8, 0, 1024 };
        inlineFlags = new short[] { 1, 0, 2, 256, 8, 0, 0, 0, 0, 0, 0, 0, 1024 };
        fieldFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024 };
        methodFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 0, 0, 0, 1024 };
        ctorFlags = new short[] { 1, 0, 2, 256, 0, 0, 0, 1024 };
        initFlags = new short[] { 1, 2, 0, 0, 8, 0, 0, 0, 0, 0, 0, 1024 };
    }

    public WordRule(String name, String label, short[] flags,
                    boolean customKey) {
        // Key-based rule with useKey true, an empty media label, no name mappings and
        // stringTable[57] as the logged unit.
        this(name, label, flags, customKey, true, "", null,
             stringTable[57]);
    }

    public WordRule(String name, String label, short[] flags,
                    boolean customKey, boolean primary) {
        // Like the four-argument form, but the caller chooses useKey, which matters only when
        // customKey is true.
        this(name, label, flags, customKey, primary, "", null,
             stringTable[57]);
    }

    public WordRule(String name, String label, short[] flags,
                    boolean customKey, NameMapping[] nameOverrides,
                    String unit) {
        // Keeps useKey true and uses stringTable[42] as the media label for the supplied mappings.
        this(name, label, flags, customKey, true, stringTable[42],
             nameOverrides, unit);
    }

    public WordRule(String name, String label, short[] flags,
                    boolean customKey, boolean useKey,
                    NameMapping[] nameOverrides, String unit) {
        // Same as the six-argument form, but the caller also sets useKey.
        this(name, label, flags, customKey, useKey, stringTable[42],
             nameOverrides, unit);
    }

    /**
     * Does all the setup: declares the source, adds name mappings only when some are given, then
     * picks keyed or plain markers. Keyed rules get one field (useKey) or one column, take the
     * flags as they are and return early, so complete is never called twice. Other rules get a key
     * column plus a flag set whose name depends on matchesKnownType. The secondaryUnit argument
     * appears only in the log line.
     */
    public WordRule(String name, String label, short[] flags,
                    boolean customKey, boolean useKey,
                    String mediaLabel, NameMapping[] nameOverrides,
                    String secondaryUnit) {
        super(name);
        this.label = label;
        addSource(new StringBuilder(stringTable[36]).append(label).append(stringTable[35]).toString(),
          stringTable[33], stringTable[41]);
        if (nameOverrides != null) {
            addMappings(mediaLabel, nameOverrides);
        }
        if (customKey) {
            addMarkers(startMarkers, endMarkers, markerNames);
        } else {
            addPlainMarkers(startMarkers, endMarkers, markerNames);
        }
        Logger.log(new StringBuilder(stringTable[36]).append(label).append(stringTable[34]).append(secondaryUnit).toString());
        if (customKey) {
            if (useKey) {
                addField(0, stringTable[40], stringTable[0]);
            } else {
                addColumn(0, 0, stringTable[1], 1, stringTable[0]);
            }
            setFlags(flags);
            complete(stringTable[37]);
            return;
        }
        addKeyColumn(0, 0, stringTable[1], stringTable[0]);
        // Of the rules created in registerAll without customKey, only the one named
        // stringTable[90] fails this test and so gets the flag set named stringTable[38].
        if (matchesKnownType()) {
            addFlagSet(stringTable[39], flags);
        } else {
            addFlagSet(stringTable[38], flags);
        }
        complete(stringTable[37]);
    }

    private boolean matchesKnownType() {
        // Plain equality chain over nineteen rule names; a rule added to registerAll without
        // customKey has to be added here to get the stringTable[39] flag set.
        return getRuleName().equals(stringTable[3])
            || getRuleName().equals(stringTable[56])
            || getRuleName().equals(stringTable[48])
            || getRuleName().equals(stringTable[21])
            || getRuleName().equals(stringTable[53])
            || getRuleName().equals(stringTable[51])
            || getRuleName().equals(stringTable[2])
            || getRuleName().equals(stringTable[23])
            || getRuleName().equals(stringTable[16])
            || getRuleName().equals(stringTable[50])
            || getRuleName().equals(stringTable[15])
            || getRuleName().equals(stringTable[49])
            || getRuleName().equals(stringTable[14])
            || getRuleName().equals(stringTable[32])
            || getRuleName().equals(stringTable[54])
            || getRuleName().equals(stringTable[19])
            || getRuleName().equals(stringTable[52])
            || getRuleName().equals(stringTable[55])
            || stringTable[24].equals(getRuleName());
    }

    @Override
    public void checkPending() {
        if (hasArgs()) {
            // When rule arguments exist, the variant is reset to the first rule's name before the
            // base class checks pending work, so later name checks see that variant.
            setVariant(getRules()[0].getName());
        }
        super.checkPending();
    }

    @Override
    public WebPage resolve() throws Exception {
        boolean isPackage;

        if (hasArgs()) {
            // Rules other than stringTable[23], stringTable[16] and stringTable[32] compare the
            // variant with the first rule's name first.
            if (isAltType()) {
                verifyTarget();
            }
            isPackage = getRuleName().equals(stringTable[2]);
        } else {
            isPackage = getRuleName().equals(stringTable[2]);
        }
        // Flag changes are made before super.resolve so the base resolution runs with the adjusted
        // flags; rules not named here keep the flags set by the constructor.
        if (isPackage) {
            applyBlockFlags();
        } else if (getRuleName().equals(stringTable[10])) {
            applyKeyFlags();
        } else if (getRuleName().equals(stringTable[21])) {
            applyMasks(volatileFlags, transientFlags);
        }
        return super.resolve();
    }

    private boolean isAltType() {
        return !(getRuleName().equals(stringTable[23])
                 || getRuleName().equals(stringTable[16])
                 || getRuleName().equals(stringTable[32]));
    }

    private boolean hasArgs() {
        return getRules() != null;
    }

    private void verifyTarget() {
        // A mismatch is only logged; resolution carries on with the current variant.
        if (!getVariant().equals(getRules()[0].getName())) {
            Logger.log(new StringBuilder(stringTable[36]).append(label).append(stringTable[46]).append(getVariant()).append(stringTable[47]).toString());
        }
    }

    /**
     * Picks one of two flag arrays by variant; when neither test matches, the flags stay as they
     * were.
     */
    private void applyMasks(short[] flags, short[] masks) {
        if (getVariant().equals("")) {
            setFlags(flags);
        } else if (getVariant().equals("") || getVariant().equals("")) {
            setFlags(masks);
        }
    }

    /**
     * The variants stringTable[8] and stringTable[7] switch to exportFlags first; every path then
     * adds bit 2.
     */
    private void applyKeyFlags() {
        if (getVariant().equals(stringTable[8])) {
            setFlags(exportFlags);
            addBits((short) 2);
        } else if (getVariant().equals(stringTable[7])) {
            setFlags(exportFlags);
            addBits((short) 2);
        } else {
            addBits((short) 2);
        }
    }

    /**
     * The three named variants match primaryPairs entries 1 to 3 and each swap in their own array;
     * any other variant keeps the current flags, and every path adds bit 2.
     */
    private void applyBlockFlags() {
        if (getVariant().equals(stringTable[5])) {
            setFlags(strictFlags);
            addBits((short) 2);
        } else if (getVariant().equals(stringTable[6])) {
            setFlags(enumFlags);
            addBits((short) 2);
        } else if (getVariant().equals(stringTable[4])) {
            setFlags(annotationFlags);
            addBits((short) 2);
        } else {
            addBits((short) 2);
        }
    }

    @Override
    public boolean handleEntry(WebPage page, DateRange dateRange)
            throws Exception {
        if (getRuleName().equals(stringTable[9])) {
            // For the rule named stringTable[9], ranges that start before the fixed cutoff built
            // by Key.of switch to hiddenFlags before the base class handles the entry.
            if (dateRange.start.isBefore(Key.of(2009, 12, 1))) {
                setFlags(hiddenFlags);
            }
        }
        return super.handleEntry(page, dateRange);
    }

    @Override
    protected String[] rewriteArgs(DateRange dateRange, String[] segments) {
        // Changes the last segment in place and returns the same array; null passes straight
        // through. A non-null array must hold at least one element, since last would be -1 for an
        // empty one. Only the first matching branch applies, so a segment holding both
        // stringTable[43] and stringTable[44] has only the first replaced.
        if (segments != null) {
            int last = segments.length - 1;
            if (segments[last].indexOf(stringTable[43]) != -1) {
                segments[last] = StringUtil.replaceAll(segments[last], stringTable[43], stringTable[45]);
            } else if (segments[last].indexOf(stringTable[44]) != -1) {
                segments[last] = StringUtil.replaceAll(segments[last], stringTable[44], stringTable[45]);
            } else if (segments[last].startsWith("")
                    && getRuleName().equals(stringTable[9])) {
                segments[last] = StringUtil.replaceAll(segments[last], "", getVariant());
            }
        }
        return segments;
    }

    @Override
    protected boolean process(WebPage page, StatBlock block)
            throws Exception {
        // For the rule named stringTable[10], a page that has the attribute stringTable[41] stops
        // processing with an exception, because isUnsetKey returns false in that case.
        if (getRuleName().equals(stringTable[10]) && !isUnsetKey(page)) {
            throw new Exception(stringTable[11]);
        }
        // A page containing extraText, or one with no resolvable rows, counts as handled and
        // returns true without filling the block.
        if (extraText != null && page.contains(extraText)) {
            return true;
        }
        String[] validated = primaryRule.resolveRows(page);
        if (validated == null) {
            return true;
        }
        rewriteArgs((DateRange) null, validated);
        // Flags are rebuilt from the page header before fillBlock and fillTotals, so both use
        // codes that match this page's column layout.
        if (hasWrongArity(validated)) {
            applyFlags(page.findRow(0, stringTable[1]));
        }
        fillBlock(block, validated);
        fillTotals(block, validated);
        return true;
    }

    private boolean isUnsetKey(WebPage page) {
        // True when the attribute is missing, so the name describes the absent case.
        if (page.findAttribute(stringTable[41]) == null) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean dispatch(DateRange dateRange, WebPage page)
            throws Exception {
        // Rules stringTable[23] and stringTable[19] read repeated tables; stringTable[3], and
        // stringTable[2] with the first primaryPairs variant, read single cells; all others check
        // the first secondary row and defer to the base class.
        if (getRuleName().equals(stringTable[23])
                || stringTable[19].equals(getRuleName())) {
            return handleCompound(dateRange, page);
        }
        if (isVariant()) {
            return handleSimple(dateRange, page);
        }
        String[][] validated = secondaryRule.readRows(page);
        if (validated != null) {
            // Assumes a non-null result has at least one row; only that first row is checked
            // against tokenSet.
            String[] first = validated[0];
            if (hasWrongArity(first)) {
                applyFlags(page.findRow(0, stringTable[1]));
            }
        }
        return super.dispatch(dateRange, page);
    }

    private boolean isVariant() {
        // The rule stringTable[3] counts as a variant whatever its variant is; stringTable[2]
        // counts only for the first primaryPairs name.
        if (getRuleName().equals(stringTable[2])
                && getVariant().equals(primaryPairs[0].getName())) {
            return true;
        }
        if (getRuleName().equals(stringTable[3])) {
            return true;
        }
        return false;
    }

    private boolean handleSimple(DateRange dateRange, WebPage page)
            throws Exception {
        StatBlock block = new StatBlock();
        // A page containing stringTable[0], the same text given to addField, addColumn and
        // addKeyColumn as their last argument, is passed to handleEmpty and adds no block.
        if (page.contains(stringTable[0])) {
            handleEmpty(dateRange);
            return true;
        }
        String[] attrs = page.findCells(0, 0, stringTable[1], 1);
        String[] fallback = page.findRow(0, stringTable[1]);
        if (attrs != null) {
            // Flags are rebuilt only when both the cells and the header row were found and the
            // header length differs from tokenSet.
            if (fallback != null && hasWrongArity(fallback)) {
                applyFlags(fallback);
            }
        }
        rewriteArgs(dateRange, attrs);
        fillBlock(block, attrs);
        addBlock(dateRange, block);
        return true;
    }

    private boolean handleCompound(DateRange dateRange, WebPage page)
            throws Exception {
        // One map collects records from every matching table on the page, and addCaptures is
        // called once after the last one.
        HashMap captured = new HashMap<>();
        boolean first = true;
        // The loop visits each position where stringTable[1] is found: first is set again after
        // each table so the next search result is tested; for matches at 3 and 7 it reads table 3,
        // then table 7, then gets -1 and sends the captures.
        int start = page.indexOf(0, 0, stringTable[1]);
        while (true) {
            if (first) {
                if (start != -1) {
                    first = false;
                    continue;
                }
                addCaptures(dateRange, captured);
                return true;
            }
            String[][] frame = page.elementAt(start).getTable();
            if (frame != null) {
                // The header row of each table is checked on its own, so tables with different
                // layouts each reset the flags before their records are read.
                if (hasWrongArity(frame[0])) {
                    applyFlags(frame[0]);
                }
                // The first row is the header; records start at the second row.
                int index = 1;
                while (true) {
                    if (index >= frame.length) {
                        break;
                    }
                    // Null rows and rows with no more than minColumns cells are skipped; each kept
                    // row is rewritten in place before it is captured.
                    if (frame[index] != null
                            && frame[index].length > minColumns) {
                        String[] record = rewriteArgs(dateRange, 
                                frame[index]);
                        addCapture(dateRange, captured, record);
                    }
                    index++;
                }
            }
            start = page.nextIndexOf(0, 0, stringTable[1], start);
            first = true;
        }
    }

    private boolean hasWrongArity(String[] flags) {
        // The array must not be null; a header whose length equals tokenSet.size() is taken to
        // already match the current flags.
        return flags.length != tokenSet.size();
    }

    private void applyFlags(String[] tokens) {
        // Turns each header token into its flag code using the map for this rule and variant.
        setFlags(RecordUtils.toShortArray(tokens, buildFlagMap()));
    }

    /**
     * Maps header names to flag codes for the current rule and variant; for stringTable[2] with
     * the second primaryPairs variant it yields stringTable[1] to 1, stringTable[12] to 2,
     * stringTable[13] to 256, stringTable[27] to 8 and stringTable[30] to 1024. Rules with no
     * branch here, and stringTable[21] with any variant but the first ruleSuffixes name, get null
     * instead of a map.
     */
    private HashMap<String, Integer> buildFlagMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put(stringTable[1], 1);
        if (getRuleName().equals(stringTable[2])) {
            map.put(stringTable[12], 2);
            if (getVariant().equals(primaryPairs[0].getName())) {
                map.put(stringTable[29], 8);
            } else if (getVariant().equals(primaryPairs[1].getName())) {
                map.put(stringTable[13], 256);
                map.put(stringTable[27], 8);
            }
        } else if (getRuleName().equals(stringTable[3])) {
            map.put(stringTable[17], 2);
            map.put(stringTable[22], 256);
            map.put(stringTable[25], 1024);
            map.put(stringTable[18], 8);
        } else if (getRuleName().equals(stringTable[21])
                && getVariant().equals(ruleSuffixes[0].getName())) {
            map.put(stringTable[12], 4);
            map.put(stringTable[13], 256);
            map.put(stringTable[31], 8);
        } else if (getRuleName().equals(stringTable[23])) {
            map.put(stringTable[17], 2);
            map.put(stringTable[13], 256);
        } else if (getRuleName().equals(stringTable[14])) {
            map.put(stringTable[17], 2);
            map.put(stringTable[28], 8);
        } else if (getRuleName().equals(stringTable[16])) {
            map.put(stringTable[17], 2);
        } else if (stringTable[24].equals(getRuleName())) {
            map.put(stringTable[20], 8);
            map.put(stringTable[17], 2);
        } else if (getRuleName().equals(stringTable[15])) {
            map.put(stringTable[12], 2);
            map.put(stringTable[26], 256);
        } else if (stringTable[19].equals(getRuleName())) {
            map.put(stringTable[17], 2);
            map.put(stringTable[13], 256);
        } else {
            return null;
        }
        // Added after the branches, so every non-null map also holds stringTable[1] and this last
        // entry.
        map.put(stringTable[30], 1024);
        return map;
    }

    private static char[] charsOf(String text) {
        char[] chars = text.toCharArray();
        // Only a one-character literal is pre-XORed here, so with fromChars its single character
        // is XORed by 70 and then by 34 at position 0, a net XOR of 100; longer literals pass
        // through unchanged.
        if (chars.length == 1) {
            chars[0] ^= 70;
        }
        return chars;
    }

    // Decodes an encoded string literal with a repeating five-value XOR key.
    private static String fromChars(char[] chars) {
        // Works on the array in place; the key repeats every five positions, so position 7 uses
        // key[2], which is 14. Interning makes equal results share one instance, though callers
        // still compare with equals.
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (char) new int[] { 34, 90, 14, 118, 70 }[i % 5];
        }
        return new String(chars).intern();
    }
}
