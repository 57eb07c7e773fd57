/*
 * Builds two text reports from record data: a plain-text summary with one block per report
 * section, and a detailed report made of fragments from the strings table around per-group tables
 * and a per-entry table. Both paths gather Context records from RecordSource or EntryRegistry and
 * turn them into StatBlock totals through collectStats or Context.toStats. They then format the
 * numbers, with the weight column in the unit chosen by UnitTable.getMode. Which groups and
 * columns appear, the time zone and the sort direction are read from LicenseManager settings on
 * each call. Everything is static; the only shared state is the strings and sections tables built
 * at class load.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SystemReport {
    /**
     * Platform line separator used between the blocks of the plain-text summary; the detailed
     * report takes its separators from the strings table, apart from the bare "\n" in formatPair.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Text fragments looked up by position everywhere below, so inserting or removing an entry
     * shifts every later index and breaks each strings[n] reference. Entries are built in order
     * during class initialization. The readable ones are setting keys (report.group.,
     * report.column., table.ascending, report.daylightSaving, report.timeZone) or names (All
     * accounts, Amount, Value).
     */
    private static final String[] strings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "All accounts",
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "table.ascending",
        decodeString(toXorChars("")),
        "report.group.",
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "report.daylightSaving",
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "report.timeZone",
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "Amount",
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        "report.column.",
        decodeString(toXorChars("")),
        "Value",
    };

    /**
     * The six report sections in a fixed order. summary formats each one alone, while groupReport
     * hands the whole array to formatGroup, which reads it in pairs, so the count must stay even:
     * here the pairs are first/second, third/fourth and fifth/sixth.
     */
    private static final OptionValue[] sections = {
        ReportSections.first, ReportSections.second,
        ReportSections.third, ReportSections.fourth,
        ReportSections.fifth, ReportSections.sixth
    };

    //#region Header generation

    public static String summaryReport() {
        // Result is the dated header, a blank line made of two separators, then the section
        // blocks.
        StringBuilder report = new StringBuilder();

        report.append(summaryHeader())
                .append(lineSeparator).append(lineSeparator)
                .append(summary());

        return report.toString();
    }

    private static String summaryHeader() {
        // Formats the current time with the pattern in strings[1], always in TimeUtils.zonePacific
        // rather than in the configured zone that reportPreamble uses.
        SimpleDateFormat dateFormat = new SimpleDateFormat(strings[1]);
        dateFormat.setTimeZone(TimeUtils.zonePacific);

        return strings[0] + dateFormat.format(new Date()) + "";
    }

    //#endregion

    //#region Summary generation
    public static String summary() {
        StringBuilder summary = new StringBuilder();
        // Records are fetched once and reused for every section, so all section totals come from
        // the same snapshot.
        List<Context> items = RecordSource.getInstance().listRecords(false);

        // Each section's date range is applied to the same list, so six sections give six blocks,
        // each followed by a separator.
        for (OptionValue section : sections)
            summary.append(formatSection(collectStats(section.getRange(), items), section))
                    .append(lineSeparator);

        return summary.toString();
    }

    private static String formatSection(StatBlock stats, OptionValue section) {
        StringBuilder builder = new StringBuilder();
        // Block layout: section label and colon, then speedBonus, luckBonus and weight lines
        // labelled by ColumnDefs columns 7, 8 and 14; only weight gets the unit name and number
        // formatting.
        builder.append(section.getLabel())
                .append(':')
                .append(lineSeparator)
                .append(columnLabel(7))
                .append(stats.speedBonus)
                .append(lineSeparator)
                .append(columnLabel(8))
                .append(stats.luckBonus)
                .append(lineSeparator)
                .append(columnLabel(14))
                .append(UnitTable.names[UnitTable.getMode()]).append(' ').append(NumberParsing.doubleParser.formatDouble(stats.weight))
                .append(lineSeparator);
        return builder.toString();
    }

    private static String columnLabel(int index) {
        StringBuilder label = new StringBuilder();
        // Wraps the column name between strings[20] and strings[19]; index must be a valid
        // ColumnDefs.columns position or the lookup throws ArrayIndexOutOfBoundsException.
        label.append(strings[20])
                .append(ColumnDefs.columns[index].name)
                .append(strings[19]);
        return label.toString();
    }
    //#endregion

    //#region Detailed item report
    public static String detailedReport() {
        StringBuilder report = new StringBuilder();

        // The preamble opens the document and the footer closes it, with the group tables placed
        // before the per-entry table.
        report.append(reportPreamble())
                .append(groupReport())
                .append(entryTable())
                .append(reportFooter());

        return report.toString();
    }

    public static String reportPreamble() {
        StringBuffer preamble = new StringBuffer();

        // The fixed part of the preamble is a run of fragments appended in this exact
        // non-sequential index order; reordering the calls changes the output text.
        preamble.append(strings[39])
                .append(strings[52])
                .append(strings[41])
                .append(strings[50])
                .append(strings[60])
                .append(strings[47])
                .append(strings[56])
                .append(strings[57])
                .append(strings[64])
                .append(strings[45])
                .append(strings[48])
                .append(strings[51])
                .append(strings[44])
                .append(strings[65])
                .append(strings[59])
                .append(strings[55])
                .append(strings[49])
                .append(strings[53])
                .append(strings[62])
                .append(strings[43])
                .append(strings[46])
                .append(strings[42])
                .append(strings[58])
                .append(strings[5]);

        SimpleDateFormat dateFormat = new SimpleDateFormat(strings[40]);
        // Zone ID comes from the report.timeZone setting and defaults to the JVM default zone ID;
        // TimeZone.getTimeZone falls back to GMT for an unknown ID.
        TimeZone tz = TimeZone.getTimeZone(LicenseManager.getSetting(strings[61], TimeZone.getDefault().getID()));
        // Daylight saving counts as on only when the report.daylightSaving setting, default
        // strings[24], equals strings[63] exactly.
        boolean isDST = LicenseManager.getSetting(strings[38], strings[24]).equals(strings[63]);
        int offset = tz.getRawOffset();
        // Adds a flat hour to the raw offset instead of using the zone's own rules, e.g. a raw
        // offset of -28,800,000 ms becomes -25,200,000 ms when the flag is on.
        if (isDST)
            offset += 3600000; // 1 hour in milliseconds
        tz.setRawOffset(offset);
        dateFormat.setTimeZone(tz);

        // The formatted time is wrapped in the cell fragments strings[13] and strings[2], then the
        // preamble closes with strings[4] and strings[15].
        preamble.append(strings[54])
                .append(strings[13]).append(dateFormat.format(new Date())).append(strings[2])
                .append(strings[4])
                .append(strings[15]);

        String result = preamble.toString();

        return result;
    }

    /**
     * Returns a String typed as Object; detailedReport appends it to a StringBuilder, so the
     * declared type does not change the output.
     */
    public static Object groupReport() {
        StringBuilder groupTables = new StringBuilder();

        // Iterate through each group
        for (String group : GroupIndex.names)
            if (isFlagSet(group)) {
                groupTables.append(formatGroup(sections, resolveEntries(group), group));
                Log.info(strings[17]);
            }

        return groupTables.toString();
    }

    private static List<Context> resolveEntries(String group) {
        // The default group name maps to every record instead of an EntryRegistry lookup; any
        // other name goes through entriesFor, which may return an empty list.
        if (group.equals(GroupIndex.defaultName)) {
            Log.debug(strings[21]);
            return RecordSource.getInstance().listRecords(false);
        }
        Log.debug(strings[22] + group + strings[18]);
        return entriesFor(group);
    }

    private static boolean isFlagSet(String group) {
        // Key is report.group. followed by the group name, so group X reads report.group.X; with
        // default strings[29], a group counts as on only when the value equals strings[28].
        return LicenseManager.getSetting(strings[27] + group, strings[29])
                .equals(strings[28]);
    }

    public static String entryTable() {
        StringBuilder builder = new StringBuilder();
        Log.info(strings[8]);
        // The per-entry table always starts from the name All accounts, so it covers every record
        // only when that name matches GroupIndex.defaultName.
        List<Context> entries = resolveEntries(strings[7]);
        // Picks the comparison ranges from the user's toggles before sorting; formatTable reads
        // exactly options[0] and options[1].
        OptionValue[] options = selectedOptions();
        // Sorting happens in place before formatting, so the rows come out in sorted order.
        sortEntries(entries);
        builder.append(formatTable(options, entries));
        Log.info(strings[9]);
        return builder.toString();
    }
    //#endregion

    //#region Table/Entry formatting
    private static List<Context> entriesFor(String group) {
        // An unknown name yields a new empty list, so the caller formats a table with no rows
        // rather than receiving null.
        Row row = EntryRegistry.getInstance().findEntryByName(group);
        if (row == null)
            return new ArrayList<>();
        return EntryRegistry.findRecords(row.getId());
    }

    private static OptionValue[] selectedOptions() {
        ChoiceSetting cs = new ChoiceSetting();
        // Toggle i maps to ChoiceSetting.options[i], so the two arrays are parallel; the chosen
        // options keep toggle order and fill slots 0 and 1.
        LabelToggle[] toggles = cs.getToggles();
        OptionValue[] selected = new OptionValue[2];
        int count = 0;

        for (int i = 0; i < toggles.length; i++)
            if (toggles[i].isSelected())
                selected[count++] = ChoiceSetting.options[i];

        return selected;
    }

    private static void sortEntries(List<Context> items) {
        // Sort column is taken from the main window's table header, so the report follows the
        // on-screen ordering; the main window must exist when this runs.
        int sortType = MainWindow.getInstance().getModel().getHeaderModel().getSortColumn();
        // Boolean.parseBoolean gives true only for the text "true", ignoring case, so any other
        // stored value passes false.
        boolean sortAsc = Boolean.parseBoolean(LicenseManager.getSetting(strings[25], strings[24]));

        Collections.sort(items, new ReverseComparator(sortType, sortAsc));
    }

    //#endregion

    //#region Formatting

    public static String formatGroup(OptionValue[] options, List<Context> entries, String group) {
        StringBuilder table = new StringBuilder();

        table.append(groupHeader(group));

        int mode = UnitTable.getMode();
        String unitLabel = UnitTable.names[mode];

        // Walks options two at a time and puts each pair side by side; the six sections give three
        // pair rows, and an odd length would make options[i + 1] throw on the last step.
        for (int i = 0; i < options.length; i += 2) {
            String label1 = options[i].getLabel();
            String label2 = options[i + 1].getLabel();

            table.append(formatPair(label1, label2));

            DateRange range1 = options[i].getRange();
            DateRange range2 = options[i + 1].getRange();
            // Both totals come from the same group's entries and differ only in date range.
            StatBlock stats1 = collectStats(range1, entries);
            StatBlock stats2 = collectStats(range2, entries);

            // Passing null as the entry makes formatStats treat these as totals: weight is never
            // negated and every configured column is shown.
            table.append(formatStats(stats1, stats2, unitLabel, null));
        }

        table.append(groupFooter());

        return table.toString();
    }

    private static String groupHeader(String group) {
        StringBuilder header = new StringBuilder();
        // Opens a group table with the same fragments as tableHeader but puts the group name,
        // closed by strings[2], where tableHeader has strings[23].
        header.append(strings[5])
                .append(strings[6])
                .append(strings[3])
                .append(group)
                .append(strings[2])
                .append(strings[4]);
        return header.toString();
    }

    private static String groupFooter() {
        StringBuilder footer = new StringBuilder();
        footer.append(strings[15]);
        return footer.toString();
    }

    public static String formatTable(OptionValue[] options, List<Context> entries) {
        StringBuilder table = new StringBuilder();

        table.append(tableHeader());

        DateRange range1 = options[0].getRange();
        DateRange range2 = options[1].getRange();

        String label1 = options[0].getLabel();
        String label2 = options[1].getLabel();

        int mode = UnitTable.getMode();
        String unitLabel = UnitTable.names[mode];

        // Each record gets a name row, a row with the two range labels, then its column values for
        // both ranges, computed by toStats in the current unit mode.
        for (Context entry : entries) {
            Log.debug(strings[16] + entry.getName() + strings[18]);
            table.append(formatEntry(entry))
                    .append(formatPair(label1, label2));
            table.append(formatStats(
                    entry.toStats(range1, mode),
                    entry.toStats(range2, mode),
                    unitLabel,
                    entry
            ));

            Log.info(strings[17]);
        }
        table.append(strings[15]);

        return table.toString();
    }

    private static Object tableHeader() {
        StringBuilder header = new StringBuilder();
        header.append(strings[5])
                .append(strings[6])
                .append(strings[23])
                .append(strings[4]);
        return header.toString();
    }

    private static String formatEntry(Context entry) {
        // The name row wraps the optional type prefix and the name in strings[14] at the start and
        // strings[2] and strings[4] at the end.
        return strings[14] + entryPrefix(entry) + entry.getName() + strings[2] + strings[4];
    }

    private static String entryPrefix(Context entry) {
        String empty = "";
        String typeEightPrefix = strings[33];
        String typeFourPrefix = strings[34];
        String typeOnePrefix = strings[35];
        String flaggedPrefix = strings[32];

        String prefix = "";
        // Exact type values pick a prefix, and 0x02 and 0x00 get none. Any other value is checked
        // for bit 0x80, e.g. 0x80 and 0x81 get the flagged prefix while 0x03 gets none.
        switch (entry.getType()) {
            case 0x01:
                prefix = typeOnePrefix;
                break;
            case 0x08:
                prefix = typeEightPrefix;
                break;
            case 0x04:
                prefix = typeFourPrefix;
                break;
            case 0x02:
            case 0x00:
                prefix = empty;
                break;
            default:
                // other types only get a prefix when bit 0x80 is set
                if ((entry.getType() & 0x80) != 0) {
                    prefix = flaggedPrefix;
                }
                break;
        }

        // A non-empty prefix is wrapped in strings[31] and strings[30]; an empty one is returned
        // bare, so those entries get no wrapper.
        return (prefix.equals("")) ? prefix : strings[31] + prefix + strings[30];
    }

    public static String reportFooter() {
        StringBuffer footer = new StringBuffer();

        footer.append(strings[37])
                .append(strings[36]);

        return footer.toString();
    }

    /**
     * Sums each entry's stats for the range into one new StatBlock through addTo, passing the
     * entry's mask along. Disabled entries still contribute, but with mask bits 2 and 4 cleared,
     * e.g. mask 0x0F becomes 0x09, while enabled entries pass their mask unchanged. An empty list
     * returns the untouched new StatBlock.
     */
    public static StatBlock collectStats(DateRange range, List<Context> allEntries) {
        StatBlock total = new StatBlock();
        int mode = UnitTable.getMode();
        for (Context entry : allEntries) {
            StatBlock stats = entry.toStats(range, mode);
            short mask = entry.getMask();

            if (entry.isEnabled()) {
                stats.addTo(total, mask);
                continue;
            }

            // disabled entries are added with bits 2 and 4 cleared
            stats.addTo(total, clearBits(
                    clearBits(
                            mask,
                            (short) 2
                    ),
                    (short) 4
            ));
        }
        return total;
    }

    private static short clearBits(short mask, short clear) {
        // Clears every bit of clear in mask; the cast back to short is needed because & promotes
        // to int, e.g. mask 6 with clear 2 gives 4.
        return (short) (mask & ~clear);
    }

    private static String formatPair(String label1, String label2) {
        StringBuilder entry1 = new StringBuilder();
        // Two label cells between strings[11] and strings[12], separated by a literal newline
        // rather than lineSeparator, each cell wrapped in strings[13] and strings[10].
        entry1.append(strings[11])
                .append(strings[13]).append(label1).append(strings[10])
                .append("\n")
                .append(strings[13]).append(label2).append(strings[10])
                .append(strings[12]);
        return entry1.toString();
    }

    //#endregion

    //#region Stats formatting

    private static String formatStats(StatBlock stats1, StatBlock stats2, String unitLabel, Context entry) {
        StringBuilder entry2 = new StringBuilder();

        int length = 0;
        // Columns from Amount through Value in ColumnDefs, inclusive, are considered; the switch
        // below fills values only for positions 5 to 14, and any other index leaves both values
        // empty.
        int startIndex = ColumnDefs.indexOf(strings[67]);
        int endIndex = ColumnDefs.indexOf(strings[72]);

        for (int i = startIndex; i <= endIndex; i++) {
            String label = ColumnDefs.columns[i].name;
            String base = strings[70];
            // A column is included only when report.column. plus its name equals strings[28];
            // skipped columns do not advance length, so row striping counts only configured
            // columns.
            if (!LicenseManager.getSetting(base + label, strings[29])
                    .equals(strings[28]))
                continue;

            String value1 = "", value2 = "";
            switch (i) {
                case 5:
                    value1 = String.valueOf(stats1.attackBonus);
                    value2 = String.valueOf(stats2.attackBonus);
                    break;
                case 6:
                    value1 = String.valueOf(stats1.defenseBonus);
                    value2 = String.valueOf(stats2.defenseBonus);
                    break;
                case 7:
                    value1 = String.valueOf(stats1.speedBonus);
                    value2 = String.valueOf(stats2.speedBonus);
                    break;
                case 8:
                    value1 = String.valueOf(stats1.luckBonus);
                    value2 = String.valueOf(stats2.luckBonus);
                    break;
                case 9:
                    value1 = String.valueOf(stats1.healthBonus);
                    value2 = String.valueOf(stats2.healthBonus);
                    break;
                case 10:
                    value1 = String.valueOf(stats1.magicBonus);
                    value2 = String.valueOf(stats2.magicBonus);
                    break;
                case 11:
                    value1 = String.valueOf(stats1.resistBonus);
                    value2 = String.valueOf(stats2.resistBonus);
                    break;
                case 12:
                    value1 = String.valueOf(stats1.rangeBonus);
                    value2 = String.valueOf(stats2.rangeBonus);
                    break;
                case 13:
                    value1 = String.valueOf(stats1.critBonus);
                    value2 = String.valueOf(stats2.critBonus);
                    break;
                case 14:
                    // Weight flips sign only for a negated entry; totals have a null entry and are
                    // never flipped, e.g. a negated entry with weight 12.5 prints -12.5.
                    double scalar = (entry == null)? 1.0 : (entry.isNegated() ? -1.0 : 1.0);
                    value1 = NumberParsing.doubleParser.formatDouble(stats1.weight * scalar);
                    value2 = NumberParsing.doubleParser.formatDouble(stats2.weight * scalar);
                    break;
                default:
                    break;
            }

            // the last column shows the unit before the value, all others the column name after it
            String unit;
            // Only the Value column puts the unit label before the number; every other column gets
            // its own name after the value instead.
            if (label.equals(strings[72])) {
                unit = "";
                value1 = unitLabel + " " + value1;
                value2 = unitLabel + " " + value2;
            } else {
                unit = " " + label;
            }

            // length advances below even when the column is hidden here, so a hidden column still
            // shifts the stripe alternation for the next one.
            if ( isVisible(entry, i)) {
                entry2.append(strings[68])
                        .append(length % 2 == 0 ? strings[71] : strings[69])
                        .append(strings[66]);
                entry2.append(strings[13]).append(value1).append(unit).append(strings[10]);
                entry2.append(strings[13]).append(value2).append(unit).append(strings[10]);
                entry2.append(strings[12]);
            }
            length++;
        }

        return entry2.toString();
    }

    private static boolean isVisible(Context entry, int col) {
        // Totals and enabled entries show every configured column. A disabled entry shows only
        // columns 5, 6 and 14, and only when it is negated; a disabled entry that is not negated
        // shows nothing.
        return entry == null
                || entry.isEnabled()
                || (entry.isNegated() ? isPercentLike(col) : false);
    }

    private static boolean isPercentLike(int col) {
        return (col == 5 || col == 6 || col == 14);
    }
    //#endregion

    //#region Text manipulation

    private static char[] toXorChars(String str) {
        // toCharArray gives a new array that decodeString then changes in place. A one-character
        // input is first XORed with 123, so after decodeString's key of 87 at position 0 its net
        // XOR is 44.
        char[] chars = str.toCharArray();
        // single-character strings get an extra XOR on their first char
        if (chars.length == 1) {
            chars[0] ^= 123;
        }
        return chars;
    }

    private static String decodeString(char[] obfuscated) {
        char[] array = obfuscated;
        for (int i = 0; i < array.length; i++) {
            // The key repeats every five positions as 87, 88, 127, 73, 123, e.g. position 7 uses 7
            // % 5 = 2 and so 127; XOR undoes itself, so applying the same key twice restores the
            // input.
            array[i] = (char)(array[i] ^ (i % 5 == 0 ? 87 : i % 5 == 1 ? 88 :  i % 5 == 2 ? 127 : i % 5 == 3 ? 73 : 123));
        }
        // intern returns the pooled copy, so equal table entries share one String instance.
        return new String(array).intern();
    }

    //#endregion

}
