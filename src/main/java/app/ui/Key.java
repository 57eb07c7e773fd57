package app.ui;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** A calendar day. month is 1-based; index is the day number (days since 1970-01-01). */
public final class Key implements Comparable<Key> {
    public static int guard;
    public static int mode;
    public static final String[] MONTH_NAMES = new String[12];
    public static final String[] YEAR_NAMES = new String[100];
    static {
        System.arraycopy(new DateFormatSymbols(Locale.US).getMonths(), 0, MONTH_NAMES, 0, 12);
        for (int i = 0; i < YEAR_NAMES.length; i++) YEAR_NAMES[i] = String.valueOf(2000 + i);
    }

    public final int year;
    public final int month;
    public final int day;
    public final int index;

    private Key(LocalDate d) {
        year = d.getYear();
        month = d.getMonthValue();
        day = d.getDayOfMonth();
        index = (int) d.toEpochDay();
    }

    private LocalDate date() {
        return LocalDate.ofEpochDay(index);
    }

    public static Key of(int year, int month, int day) {
        return new Key(LocalDate.of(year, month, day));
    }

    public static Key create(int year, int month, int day) {
        return of(year, month, day);
    }

    public static Key ofDate(int month, int year, int day) {
        return of(year, month, day);
    }

    public static Key ofIndex(int index) {
        return new Key(LocalDate.ofEpochDay(index));
    }

    public static Key of(Calendar cal) {
        return of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static Key fromCalendar(Calendar cal) {
        return of(cal);
    }

    /** Today in the given time zone. */
    public static Key now(TimeZone zone) {
        return of(Calendar.getInstance(zone, Locale.US));
    }

    /** Parses text with a SimpleDateFormat pattern. */
    public static Key parse(String text, String pattern) throws ParseException {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
        return of(cal);
    }

    public static Key of(String text, String pattern) throws ParseException {
        return parse(text, pattern);
    }

    public static Key parseDate(String text, String pattern) throws ParseException {
        return parse(text, pattern);
    }

    public static Key parseKey(String text, String pattern) throws ParseException {
        return parse(text, pattern);
    }

    public static Key fromText(String text, String pattern) throws ParseException {
        return parse(text, pattern);
    }

    /** Parses a day written without its year: the first such day on or after base. */
    public static Key parseRelative(Key base, String text, String pattern) throws ParseException {
        Key k = parse(text, pattern);
        if (pattern.indexOf('y') >= 0) return k;
        k = of(base.year, k.month, k.day);
        return k.isBefore(base) ? k.plus(1, 0, 0) : k;
    }

    public static Key of(Key base, String text, String pattern) throws ParseException {
        return parseRelative(base, text, pattern);
    }

    public static Key min(Key a, Key b) {
        return a.isAfter(b) ? b : a;
    }

    public static Key max(Key a, Key b) {
        return a.isBefore(b) ? b : a;
    }

    /** Midnight of this day in the given zone. */
    public Calendar toCalendar(TimeZone zone) {
        Calendar cal = Calendar.getInstance(zone, Locale.US);
        cal.clear();
        cal.set(year, month - 1, day);
        return cal;
    }

    public long toMillis(TimeZone zone) {
        return toCalendar(zone).getTimeInMillis();
    }

    /** Formats this day with a SimpleDateFormat pattern. */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(toCalendar(TimeZone.getDefault()).getTime());
    }

    public String label(String pattern) {
        return format(pattern);
    }

    public String get(String pattern) {
        return format(pattern);
    }

    public String getValue(String pattern) {
        return format(pattern);
    }

    public String getString(String pattern) {
        return format(pattern);
    }

    public String getField(String pattern) {
        return format(pattern);
    }

    public String part(String pattern) {
        return format(pattern);
    }

    public String lookup(String pattern) {
        return format(pattern);
    }

    /** Calendar.DAY_OF_WEEK of this day (Sunday = 1). */
    public int weekday() {
        return date().getDayOfWeek().getValue() % 7 + 1;
    }

    /** Adds years, then months (the day is cut to the month's length), then days. */
    public Key plus(int years, int months, int days) {
        return new Key(date().plusYears(years).plusMonths(months).plusDays(days));
    }

    public Key offset(int years, int months, int days) {
        return plus(years, months, days);
    }

    public Key shift(int years, int months, int days) {
        return plus(years, months, days);
    }

    public Key plusMonths(int months) {
        return plus(0, months, 0);
    }

    public Key nextMonth() {
        return plus(0, 1, 0);
    }

    public Key plusDays(int days) {
        return ofIndex(index + days);
    }

    public Key plus(int days) {
        return plusDays(days);
    }

    public Key offset(int days) {
        return plusDays(days);
    }

    public Key shift(int days) {
        return plusDays(days);
    }

    public Key addDays(int days) {
        return plusDays(days);
    }

    public Key advance(int days) {
        return plusDays(days);
    }

    public Key forward(int days) {
        return plusDays(days);
    }

    public Key minus(int days) {
        return plusDays(-days);
    }

    public Key back(int days) {
        return plusDays(-days);
    }

    public Key next() {
        return plusDays(1);
    }

    public Key previous() {
        return plusDays(-1);
    }

    public Key previousDay() {
        return previous();
    }

    public Key step() {
        return previous();
    }

    public Key parent() {
        return previous();
    }

    /** The given day of this day's month. */
    public Key withDay(int day) {
        return of(year, month, day);
    }

    public Key lookup(int day) {
        return withDay(day);
    }

    public Key endOfMonth() {
        return withDay(date().lengthOfMonth());
    }

    public Key monthEnd() {
        return endOfMonth();
    }

    public boolean isBefore(Key other) {
        return index < other.index;
    }

    public boolean isAfter(Key other) {
        return index > other.index;
    }

    public boolean notAfter(Key other) {
        return index <= other.index;
    }

    public boolean isOnOrBefore(Key other) {
        return notAfter(other);
    }

    public boolean isAtOrBefore(Key other) {
        return notAfter(other);
    }

    public boolean notPast(Key other) {
        return notAfter(other);
    }

    public boolean notBefore(Key other) {
        return index >= other.index;
    }

    public boolean isNotBefore(Key other) {
        return notBefore(other);
    }

    public boolean isOnOrAfter(Key other) {
        return notBefore(other);
    }

    public boolean isAtOrAfter(Key other) {
        return notBefore(other);
    }

    public boolean covers(Key other) {
        return notBefore(other);
    }

    public boolean reachedBy(Key other) {
        return notBefore(other);
    }

    public int compareTo(Key other) {
        return index - other.index;
    }

    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).index == index;
    }

    public int hashCode() {
        return index;
    }

    public String toString() {
        return date().toString();
    }
}
