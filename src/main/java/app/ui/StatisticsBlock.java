/*
 * Defines a configurable fetch-and-parse task; the static registerDefaults builds four instances,
 * differing by name, base path, logging flag and extra bits, and hands them to ConfigRegistry. The
 * constructor sets up the inherited task through a fixed order of calls and chooses a flag array
 * by name. buildResult can fetch a parameterised page first, runs the inherited build, then stores
 * a prefix in tagPrefix that prefixLastName later prepends, so buildResult must run before
 * prefixLastName for the prefix to apply. processRecord sends two names to private helpers that
 * fetch pages, parse numeric fields into a StatBlock and commit it; other names fall through to
 * the parent.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsBlock extends BaseTask {

    /**
     * Leading part of every path this class fetches, and of the names passed to beginMcStateRanged
     * and Logger in the constructor.
     */
    private String baseName;
    /**
     * Keeps its initial value until readPrefixFrom finds a matching filter; prefixLastName
     * prepends it to the last name.
     */
    private String tagPrefix = "";
    /**
     * When true, buildResult issues one extra parameterised fetch before the inherited build.
     */
    private boolean logEnabled = false;

    /**
     * Lookup table read by index throughout the class; each entry passes through toXoredChars and
     * decodeString at class load, so those helpers finish before registerDefaults or any
     * constructor reads an index.
     */
    private static final String[] stringTable = new String[]{
        /* 0 */ decodeString(toXoredChars("")),
        /* 1 */ decodeString(toXoredChars("")),
        /* 2 */ decodeString(toXoredChars("")),
        /* 3 */ decodeString(toXoredChars("")),
        /* 4 */ decodeString(toXoredChars("")),
        /* 5 */ decodeString(toXoredChars("")),
        /* 6 */ decodeString(toXoredChars("")),
        /* 7 */ decodeString(toXoredChars("")),
        /* 8 */ decodeString(toXoredChars("")),
        /* 9 */ decodeString(toXoredChars("")),
        /* 10 */ decodeString(toXoredChars("")),
        /* 11 */ decodeString(toXoredChars("")),
        /* 12 */ decodeString(toXoredChars("")),
        /* 13 */ decodeString(toXoredChars("")),
        /* 14 */ decodeString(toXoredChars("")),
        /* 15 */ decodeString(toXoredChars("")),
        /* 16 */ decodeString(toXoredChars("")),
        /* 17 */ decodeString(toXoredChars("")),
        /* 18 */ decodeString(toXoredChars("")),
        /* 19 */ decodeString(toXoredChars("")),
        /* 20 */ decodeString(toXoredChars("")),
        /* 21 */ decodeString(toXoredChars("")),
        /* 22 */ decodeString(toXoredChars("")),
        /* 23 */ decodeString(toXoredChars("")),
        /* 24 */ decodeString(toXoredChars("")),
        /* 25 */ decodeString(toXoredChars("")),
        /* 26 */ decodeString(toXoredChars("")),
        /* 27 */ decodeString(toXoredChars("")),
        /* 28 */ decodeString(toXoredChars("")),
        /* 29 */ decodeString(toXoredChars("")),
        /* 30 */ decodeString(toXoredChars("")),
        /* 31 */ decodeString(toXoredChars("")),
        /* 32 */ decodeString(toXoredChars("")),
        /* 33 */ decodeString(toXoredChars("")),
        /* 34 */ decodeString(toXoredChars("")),
        /* 35 */ decodeString(toXoredChars("")),
        /* 36 */ decodeString(toXoredChars("")),
        /* 37 */ decodeString(toXoredChars("")),
        /* 38 */ decodeString(toXoredChars("")),
        /* 39 */ decodeString(toXoredChars("")),
        /* 40 */ decodeString(toXoredChars("")) };

    private static final String[] keyNames = new String[] { decodeString(toXoredChars("")) };
    /**
     * Must stay below stringTable: static fields initialise in textual order, and this reads
     * stringTable[1], which would otherwise still be null. Its element is also the argument to
     * format for the range dates in accumulateTotals.
     */
    private static final String[] defaultKey = new String[] { stringTable[1] };

    /**
     * The two arrays match entry for entry, except that flagsShort has one fewer zero before the
     * final 0x0400 (nine entries against ten).
     */
    private static final short[] flagsFull = new short[]{ (short) 0x0001, 0, 0, 0, 0, (short) 0x0008, 0, 0, 0, (short) 0x0400 };
    private static final short[] flagsShort = new short[]{ (short) 0x0001, 0, 0, 0, 0, (short) 0x0008, 0, 0, (short) 0x0400 };

    /**
     * The first two registrations pass null bits and turn on the extra fetch in buildResult; the
     * last two pass empty arrays with that fetch off, which ends in the same addSetupValue call as
     * null because the loop adds nothing.
     */
    public static final void registerDefaults() {
        ConfigRegistry.register( new StatisticsBlock(stringTable[11], stringTable[33], true, (short []) null) );
        ConfigRegistry.register( new StatisticsBlock(stringTable[32], stringTable[31], true, (short []) null) );
        ConfigRegistry.register( new StatisticsBlock(stringTable[34], stringTable[35], false, new short[]{}) );
        ConfigRegistry.register( new StatisticsBlock(stringTable[13], stringTable[30], false, new short[]{}) );
    }

    /**
     * Inherited setup runs in this order: ranged state, value source, optional secondary rule,
     * pattern, bits, setup value; any bits are added before the setup value.
     */
    public StatisticsBlock(String name, String baseName, boolean logEnabled, short [] bits) {
        super( name );
        // Only the instance named stringTable[13] skips the log line and the secondary rule.
        boolean flag = name.equals(stringTable[13]);
        this.baseName = baseName;
        this.logEnabled = logEnabled;

        beginMcStateRanged( new StringBuilder().append(baseName).append(stringTable[9]).toString(), stringTable[16], stringTable[15] );
        setVoSource( keyNames, defaultKey );

        if(!flag) {
            Logger.log( new StringBuilder().append(this.baseName).append(stringTable[12]).toString() );
            setSecondaryRuleAllowed( 0, 0, stringTable[10] );
        }
        // flag is reused for a second test: the name stringTable[11] gets flagsShort and every
        // other name gets flagsFull.
        flag = name.equals(stringTable[11]);

        if(flag) {
            setPatternAndParse(stringTable[1], flagsShort);
        } else {
            setPatternAndParse(stringTable[1], flagsFull);
        }

        // Null and empty bits both end with the same addSetupValue call; null just returns before
        // the loop.
        if(bits == null) {
            addSetupValue(stringTable[14]);
            return;
        }

        short[] temp = bits;
        for(int i = 0, len = temp.length; i < len; ++i) {
            addBits(temp[i]);
        }
        addSetupValue(stringTable[14]);
    }

    /**
     * The optional fetch runs before super.buildResult and its result is discarded; readPrefixFrom
     * then updates tagPrefix from the built page before that page is returned.
     */
    @Override
    public WebPage buildResult() throws Exception {
        if(this.logEnabled) {
            this.session().fetchWithParams(baseName + stringTable[40], new Param[]{new Param(stringTable[39], stringTable[38])});
        }

        WebPage page = super.buildResult();
        readPrefixFrom(page);
        return page;
    }

    /**
     * Takes the first element matching the selector, casts it to MenuNode and scans its children
     * in order; the first matching filter sets tagPrefix and ends the scan, and if none matches
     * tagPrefix keeps its earlier value. The cast throws ClassCastException if that element is not
     * a MenuNode.
     */
    private void readPrefixFrom(WebPage page) throws Exception {
        MenuNode node = (MenuNode) page.select(stringTable[36]).get(0);
        SearchFilter[] filters = node.getChildren();

        for(int i = 0, len = filters.length; i < len; ++i) {
            SearchFilter filter = filters[i];
            if(!filter.matches(stringTable[37])) {
                continue;
            }
            this.tagPrefix = filter.describe();
            break;
        }
    }

    /**
     * Changes the caller's array in place before delegating: with tagPrefix "p" and names {"a",
     * "b"} the array becomes {"a", "pb"}. An empty names array makes the index -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected String[] prefixLastName(DateRange range, String[] names) {
        names[names.length - 1] = new StringBuilder().append(tagPrefix).append(names[names.length - 1]).toString();
        return super.prefixLastName(range, names);
    }

    /**
     * Picks a path by task name: stringTable[13] goes to fillStatsFromQuery and stringTable[34] to
     * accumulateTotals, both returning true without the parent; any other name defers to
     * super.processRecord with the page. The helpers commit their own StatBlock before statsMap is
     * committed.
     */
    @Override
    public boolean processRecord(WebPage page, DateRange range) throws Exception {
        Map statsMap = new HashMap();
        boolean handled = getName().equals(stringTable[13]);

        if(handled) {
            fillStatsFromQuery(statsMap, range);
            commit(range, statsMap);
            return true;
        }

        handled = stringTable[34].equals(getName());
        if(handled) {
            accumulateTotals(statsMap, range);
            commit(range, statsMap);
            return true;
        }

        return super.processRecord(page, range);
    }

    /**
     * Combines three fetches into one StatBlock: defenseBonus comes from the first page's field 1,
     * a second page's selected rows extend the path of a third page, and speed, range and weight
     * come from that third page.
     */
    private void accumulateTotals(Map statsMap, DateRange range) throws Exception {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseName);
        urlBuilder.append(stringTable[28]);
        // Both range dates are formatted with defaultKey[0], and that same value is also inserted
        // as literal text after each date.
        urlBuilder.append(range.start.format(defaultKey[0]));
        urlBuilder.append(stringTable[2]);
        urlBuilder.append(defaultKey[0]);
        urlBuilder.append(stringTable[24]);
        urlBuilder.append(range.end.format(defaultKey[0]));
        urlBuilder.append(stringTable[24]);
        urlBuilder.append(defaultKey[0]);
        urlBuilder.append(stringTable[27]);

        WebPage detailPage = session().fetchPage(urlBuilder.toString());

        if(DebugFlags.enabled) {
            ZonedItem.logStep(detailPage, this, stringTable[18]);
        }

        String[] values = detailPage.getFields(0, stringTable[26]);
        StatBlock stats = new StatBlock();
        // defenseBonus is added before the text check further down, so it is kept even when the
        // later fields are skipped; values needs at least two entries or the index throws.
        stats.defenseBonus += NumberParser.parseValue(values[1]);

        WebPage statsPage = session().fetchPage(new StringBuilder().append(baseName).append(stringTable[21]).toString());

        if(DebugFlags.enabled) {
            ZonedItem.logStep(statsPage, this, stringTable[25]);
        }

        Element2 statsNode = statsPage.getChildByTag(stringTable[29]);
        List rows = statsNode.select(stringTable[17]);
        // The path starts with the start month minus one, so a range starting in month 3 puts 2
        // here.
        String url = new StringBuilder()
                .append(baseName)
                .append(stringTable[23])
                .append(range.start.month - 1)
                .toString();

        // Each row appends one separator plus its attribute, in list order: three rows give three
        // segments, and no rows leave just the month.
        for(int i = 0, len = rows.size(); i < len; ++i) {
            Element2 row = (Element2) rows.get(i);
            url = new StringBuilder()
                    .append(url)
                    .append(stringTable[19])
                    .append(row.getAttribute(stringTable[20]))
                    .toString();
        }

        WebPage futuraPage = session().fetchPage(url);

        if(DebugFlags.enabled) {
            ZonedItem.logStep(futuraPage, this, stringTable[22]);
        }

        String[] all = futuraPage.getFields(0, stringTable[26]);
        // When the third page contains stringTable[5], speed, range and weight stay as the new
        // StatBlock left them; otherwise all needs at least seven entries because index 6 is read.
        if(!futuraPage.containsText(stringTable[5])) {
            stats.speedBonus += NumberParser.parseValue(all[2]);
            stats.rangeBonus += NumberParser.parseValue(all[1]);
            stats.weight += NumberParser2.parseDecimal(all[6]);
        }

        commit(range, stats);
    }

    /**
     * Builds a single query path from the end month minus one, the end year and both dates
     * formatted with stringTable[1], then fetches it and fills a new StatBlock; an end month of 12
     * writes 11 into the path.
     */
    private void fillStatsFromQuery(Map statsMap, DateRange range) throws Exception {
        StringBuilder qb = new StringBuilder();
        qb.append(stringTable[4]);
        qb.append(new Integer(range.end.month).intValue() - 1);
        qb.append(stringTable[3]);
        qb.append(range.end.year);
        qb.append(stringTable[2]);
        qb.append(range.start.format(stringTable[1]));
        qb.append(stringTable[7]);
        qb.append(range.end.format(stringTable[1]));
        qb.append(stringTable[6]);

        WebPage page = session().fetchPage(qb.toString());

        if(DebugFlags.enabled) {
            ZonedItem.logStep(page, this, stringTable[8]);
        }

        String[] fields = page.getFields(0, stringTable[0]);
        StatBlock stats = new StatBlock();

        // Unlike accumulateTotals, the fields are assigned rather than added, and all four are
        // skipped together when the page contains stringTable[5]; the StatBlock is committed
        // either way. Index 9 requires at least ten fields.
        if(!page.containsText(stringTable[5])) {
            stats.defenseBonus = NumberParser.parseValue(fields[2]);
            stats.speedBonus = NumberParser.parseValue(fields[5]);
            stats.rangeBonus = NumberParser.parseValue(fields[4]);
            stats.weight = NumberParser2.parseDecimal(fields[9]);
        }

        commit(range, stats);
    }

    /**
     * Returns the input's characters, XORing the character of a one-character input with '@';
     * other lengths come back unchanged, so a lone character gets two XOR passes once decodeString
     * runs.
     */
    private static char[] toXoredChars(String input) {
        char[] chars = input.toCharArray();
        if(chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '@');
        }
        return chars;
    }

    /**
     * XORs each character in place with a key that cycles every five positions through 24, 26, 47,
     * 45, 64 by i % 5; position 7 gives 7 % 5 = 2 and key 47. Interning lets equal entries share
     * one String instance.
     */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        for(int i = 0; len > i; ++i) {
            int key = (i % 5) == 0 ? 24 : (i % 5) == 1 ? 26 : (i % 5) == 2 ? 47 : (i % 5) == 3 ? 45 : 64;
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
