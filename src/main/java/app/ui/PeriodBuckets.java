package app.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups a daily series into period buckets (weekday, day of month, week, half-month,
 * month, month of year, quarter, year) and labels each bucket.
 */
public class PeriodBuckets {
    /**
     * Eight label patterns, built once at class load; each grouping in mapToPeriods picks one by
     * index, and collectValues uses index 0 for per-day labels.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    /** XORs each character with a key that repeats every five characters. */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so the same character gets a
            // different key at positions 0 and 5.
            switch (i % 5) {
                case 0: key = 108; break;
                case 1: key = 6; break;
                case 2: key = 113; break;
                case 3: key = 53; break;
                default: key = 124; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the shared JVM instance for equal text.
        return new String(chars).intern();
    }

    /** @return label -> value, in period order. */
    public static LinkedHashMap<Object, Double> collectValues(Context entry, int statType, DateRange period,
                                                              int buckets) {
        LinkedHashMap<Object, Double> points = new LinkedHashMap<>();
        // Holds one value per day of the period and is what bucketize later sums. Days with no
        // stats stay 0.0.
        double[] days = new double[period.dayCount()];
        int i = 0;
        // Walks a one-day range forward one day at a time, so i stays equal to the day's offset
        // from period.start.
        for (DateRange day = new DateRange(period.start); day.start.notAfter(period.end); day = day.offsetStart(1)) {
            StatBlock stats = entry.read(true, day);
            // A null StatBlock still produces an entry below, with value 0.0. A statType not
            // listed in the switch also leaves 0.0.
            if (stats != null) {
                switch (statType) {
                    case 5:  days[i] = stats.getAttack(entry.column()); break;
                    case 6:  days[i] = stats.getDefense(entry.column()); break;
                    // Joins the two ints as decimal text and parses the result, so speed 12 and
                    // bonus 5 give "125", which becomes 125.0.
                    case 18: days[i] = Double.parseDouble(combine(stats.getSpeed(entry.column()), stats.defenseBonus)); break;
                    case 7:  days[i] = stats.weight; break;
                    case 8:  days[i] = stats.critBonus; break;
                    case 9:  days[i] = stats.rangeBonus; break;
                    case 10: days[i] = stats.resistBonus; break;
                    case 11: days[i] = stats.magicBonus; break;
                    case 12: days[i] = stats.healthBonus; break;
                    case 13: days[i] = stats.luckBonus; break;
                    case 19: days[i] = Double.parseDouble(combine(stats.getSpeed(entry.column()), stats.attackBonus)); break;
                    case 14: days[i] = stats.speedBonus; break;
                }
            }
            points.put(day.start.label(strings[0]), days[i]);
            i++;
        }
        // A bucket count of 0 returns the per-day map keyed by formatted dates, with no grouping.
        if (buckets == 0) {
            return points;
        }
        return mapToPeriods(bucketize(days, period, buckets), period, buckets);
    }

    /**
     * Turns bucketize's output into labelled entries in insertion order. It uses the same group
     * codes, and values must come from bucketize with the same period and group so that each index
     * matches its cursor step.
     */
    public static LinkedHashMap<Object, Double> mapToPeriods(double[] values, DateRange period, int group) {
        LinkedHashMap<Object, Double> out = new LinkedHashMap<>();
        // Each grouping moves only the cursor it uses: days for week, month and year, Jan 1 of the
        // start year for day-of-month and month-of-year, and the start month for half-months.
        Key dayCursor = period.start;
        Key weekCursor = Key.of(period.start.year, 1, 1);
        DateRange monthCursor = DateRange.forMonth(period.start.year, period.start.month);
        List<DateRange> quarters = null;
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            switch (group) {
                case 1: {
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    // With Monday as first day of week, i = 0 sets day 2, which is
                    // Calendar.MONDAY, matching bucketize's slot 0.
                    cal.set(Calendar.DAY_OF_WEEK, i + 2);
                    out.put(Key.of(cal).label(strings[4]), value);
                    break;
                }
                case 3: {
                    out.put(dayCursor, value);
                    // Week keys are the start date plus 7·i days, stored as the Key itself rather
                    // than a formatted label.
                    dayCursor = dayCursor.plusDays(7);
                    break;
                }
                case 5: {
                    out.put(dayCursor.label(strings[6]), value);
                    dayCursor = dayCursor.plus(0, 1, 0);
                    break;
                }
                case 7: {
                    if (quarters == null) quarters = splitByQuarter(period);
                    // The suffix is the quarter number, for example start month 5 gives (5 - 1) /
                    // 3 + 1 = 2.
                    out.put(quarters.get(i).start.label(strings[3] + ((quarters.get(i).start.month - 1) / 3 + 1)), value);
                    break;
                }
                case 8: {
                    out.put(Key.of(dayCursor.year, 1, 1).label(strings[1]), value);
                    dayCursor = dayCursor.plus(1, 0, 0);
                    break;
                }
                case 4: {
                    // Even i gets suffix 1 and odd i gets suffix 2. The month advances only after
                    // the second half has been written.
                    out.put(monthCursor.start.label(strings[5] + ((i % 2) + 1)), value);
                    if (i % 2 != 0) {
                        // shiftBy changes the range in place. It is then rebuilt as a full
                        // calendar month from its new start.
                        monthCursor.shiftBy(0, 1, 0);
                        monthCursor = DateRange.forMonth(monthCursor.start.year, monthCursor.start.month);
                    }
                    break;
                }
                case 2: {
                    out.put(weekCursor.label(strings[2]), value);
                    weekCursor = weekCursor.plus(0, 0, 1);
                    break;
                }
                case 6: {
                    out.put(weekCursor.label(strings[7]), value);
                    weekCursor = weekCursor.plus(0, 1, 0);
                    break;
                }
            }
        }
        return out;
    }

    private static String combine(int first, int second) {
        return first + "" + second;
    }

    /**
     * Splits a daily series into period buckets without formatting labels.
     * Groups: 0 unchanged, 1 weekday, 2 day of month, 3 week, 4 half-month,
     * 5 month, 6 month of year, 7 quarter, 8 year.
     */
    private static double[] bucketize(double[] values, DateRange period, int group) {
        double[] out = null;
        switch (group) {
            case 0: out = values; break;
            case 1: {
                out = new double[7];
                int i = 0;
                // With Calendar numbering (Sunday 1, Monday 2), (weekday + 5) % 7 puts Monday in
                // slot 0 and Sunday in slot 6.
                for (Key c = period.start; c.notAfter(period.end); c = c.next()) out[(c.weekday() + 5) % 7] += values[i++];
                break;
            }
            case 2: {
                out = new double[31];
                int i = 0;
                // Adds every day with the same day-of-month together, so the 31st only collects
                // values from 31-day months.
                for (Key c = period.start; c.notAfter(period.end); c = c.next(), i++) out[c.day - 1] += values[i];
                break;
            }
            case 3: {
                // A 10-day period gives (10 + 6) / 7 + 1 = 3 slots. A new slot starts each time
                // the next day is a Monday, so the first slot can be a partial week.
                out = new double[(period.dayCount() + 6) / 7 + 1];
                int slot = 0, i = 0;
                for (Key c = period.start; c.notAfter(period.end); i++) {
                    out[slot] += values[i];
                    c = c.next();
                    if (c.weekday() == Calendar.MONDAY) slot++;
                }
                break;
            }
            case 7: {
                // The quarter ranges split the period end to end, so walking them consumes values
                // in the same order as the daily series.
                List<DateRange> quarters = splitByQuarter(period);
                out = new double[quarters.size()];
                int slot = 0, i = 0;
                for (DateRange dr : quarters) {
                    for (Key k = dr.start; k.notAfter(dr.end); k = k.next(), i++) out[slot] += values[i];
                    slot++;
                }
                break;
            }
            case 8: {
                // There is one slot per calendar year touched. The index moves when the next day
                // is January 1.
                out = new double[period.end.year - period.start.year + 1];
                int slot = 0, i = 0;
                for (Key c = period.start; c.notAfter(period.end); i++) {
                    out[slot] += values[i];
                    c = c.next();
                    if (c.month == 1 && c.day == 1) slot++;
                }
                break;
            }
            case 4: {
                // Two slots for each month touched, for example Jan 5 to Mar 20 of one year gives
                // 2·(0 + 2 + 1) = 6.
                out = new double[2 * (12 * (period.end.year - period.start.year) + (period.end.month - period.start.month) + 1)];
                int slot = 0, i = 0;
                for (Key c = period.start; c.notAfter(period.end); i++) {
                    out[slot] += values[i];
                    c = c.next();
                    // A new half starts when the next day is the 1st or the 16th.
                    if (c.day == 1 || c.day == 16) slot++;
                }
                break;
            }
            case 5: {
                // One slot per calendar month touched, moving on when the next day is the 1st.
                out = new double[12 * (period.end.year - period.start.year) + (period.end.month - period.start.month) + 1];
                int slot = 0, i = 0;
                for (Key c = period.start; c.notAfter(period.end); i++) {
                    out[slot] += values[i];
                    c = c.next();
                    if (c.day == 1) slot++;
                }
                break;
            }
            case 6: {
                out = new double[12];
                int i = 0;
                // Adds the same month from different years together, so this grouping always
                // returns 12 slots.
                for (Key c = period.start; c.notAfter(period.end); c = c.next(), i++) out[c.month - 1] += values[i];
                break;
            }
        }
        return out;
    }

    /**
     * Returns consecutive ranges cut at quarter ends, where the first and last can be partial. For
     * example Feb 10 to May 3 becomes Feb 10 to Mar 31, then Apr 1 to May 3.
     */
    private static List<DateRange> splitByQuarter(DateRange drange) {
        List<DateRange> out = new ArrayList<>();
        Key dayCursor = drange.start;
        while (dayCursor.notAfter(drange.end)) {
            int quarter = (dayCursor.month - 1) / 3 + 1;
            // The quarter end is the last day of month quarter·3, for example Mar 31 for quarter
            // 1.
            Key end = Key.of(dayCursor.year, quarter * 3, 1).endOfMonth();
            if (end.notAfter(drange.end)) {
                out.add(new DateRange(dayCursor, end));
            } else {
                // The last quarter is cut at the period end, and the method returns at once.
                out.add(new DateRange(dayCursor, drange.end));
                return out;
            }
            // The next range starts the day after this quarter's end.
            dayCursor = end.next();
        }
        return out;
    }
}
