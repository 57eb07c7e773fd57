package app.ui;

/** A sub-record of a task (made by Registry): an account of its own that the task hands figures to. */
public class BaseRecord extends Context {
    public BaseRecord(String name) {
        super(name);
    }

    protected final void setFlags(short a, short b, short c) {
        addThreeBits(a, b, c);
    }

    protected final void setFlags(short a, short b, short c, short d) {
        addFourBits(a, b, c, d);
    }

    /** The block of one day, stored as downloaded. */
    public void addDayStats(Key day, StatBlock block) {
        record(new DateRange(day), block);
    }

    /** One block for the range, stored on its first day; the range counts as downloaded. */
    public void addRangeStats(DateRange range, StatBlock block) {
        record(range, block);
    }
}
