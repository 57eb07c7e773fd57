package app.ui;

/** A period made from today's range by configure, then adjust (each unchanged unless overridden). */
public abstract class BaseStyle extends BaseMapper {
    protected DateRange mapKey(DateRange today) {
        return configure(today);
    }

    protected DateRange configure(DateRange range) {
        return adjust(range);
    }

    protected DateRange adjust(DateRange range) {
        return range;
    }
}
