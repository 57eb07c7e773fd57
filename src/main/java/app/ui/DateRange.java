package app.ui;

/** A range of days, both ends included; sorted by start, then end. */
public class DateRange implements Comparable<DateRange> {
    public Key start;
    public Key end;

    public DateRange(Key start, Key end) {
        this.start = start;
        this.end = end;
    }

    public DateRange(Key day) {
        this(day, day);
    }

    public DateRange(DateRange other) {
        this(other.start, other.end);
    }

    public static DateRange ofYear(int year) {
        return new DateRange(Key.of(year, 1, 1), Key.of(year, 12, 31));
    }

    public static DateRange forMonth(int year, int month) {
        Key first = Key.of(year, month, 1);
        return new DateRange(first, first.endOfMonth());
    }

    public static DateRange ofMonth(int year, int month) {
        return forMonth(year, month);
    }

    public static DateRange forDay(Key day) {
        return new DateRange(day);
    }

    public int dayCount() {
        return end.index - start.index + 1;
    }

    public boolean contains(Key day) {
        return day.notBefore(start) && day.notAfter(end);
    }

    public boolean includes(Key day) {
        return contains(day);
    }

    public boolean encloses(DateRange other) {
        return contains(other.start) && contains(other.end);
    }

    public boolean intersects(DateRange other) {
        return other.end.notBefore(start) && other.start.notAfter(end);
    }

    public boolean overlaps(DateRange other) {
        return intersects(other);
    }

    /** Days 1 to last of the start's month. */
    public DateRange firstUnits(int last) {
        return new DateRange(start.withDay(1), start.withDay(last));
    }

    /** Day first to the end of the start's month. */
    public DateRange unitRange(int first) {
        return new DateRange(start.withDay(first), start.endOfMonth());
    }

    /** A copy moved forward by the given days. */
    public DateRange offsetStart(int days) {
        return new DateRange(start.plusDays(days), end.plusDays(days));
    }

    /** Moves this range back by the given days. */
    public DateRange offsetEnd(int days) {
        return shiftBy(0, 0, -days);
    }

    /** Moves both ends of this range. */
    public DateRange shiftBy(int years, int months, int days) {
        start = start.plus(years, months, days);
        end = end.plus(years, months, days);
        return this;
    }

    public int compareTo(DateRange other) {
        int c = start.compareTo(other.start);
        return c != 0 ? c : end.compareTo(other.end);
    }

    public boolean equals(Object o) {
        return o instanceof DateRange && compareTo((DateRange) o) == 0;
    }

    public int hashCode() {
        return start.index * 31 + end.index;
    }

    public String toString() {
        return start + ".." + end;
    }


    /** Whether the range starts before the bound (a task's earliest day). */
    public boolean matchesBoundsBelow(Key bound) {
        return bound != null && start.isBefore(bound);
    }

    public boolean matchesBoundsBelow(Context task) {
        return matchesBoundsBelow(task.getMinimumKey());
    }

    /** This range moved back by one step of the given days. */
    public DateRange withStep(int days) {
        return offsetEnd(days);
    }
}
