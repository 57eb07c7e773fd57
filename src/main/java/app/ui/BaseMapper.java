package app.ui;

/**
 * A period counted from today (Pacific time), as the period tabs show it. The labels use no-break
 * spaces: the tabs' names are the labels without spaces.
 */
public abstract class BaseMapper implements OptionValue {
    public static final BaseMapper FIRST_PAGE = new Period("Today", 0);
    public static final BaseMapper SECOND_PAGE = new Period("Yesterday", 1);
    public static final BaseMapper THIRD_PAGE = new Period("Last\u00a07\u00a0days", 2);
    public static final BaseMapper FOURTH_PAGE = new Period("This\u00a0week", 3);
    public static final BaseMapper FIFTH_PAGE = new Period("This\u00a0month", 4);
    public static final BaseMapper SIXTH_PAGE = new Period("Last\u00a0month", 5);
    public static final BaseMapper SEVENTH_PAGE = new Period("Last\u00a030\u00a0days", 6);
    public static final BaseMapper EIGHTH_PAGE = new Period("Last\u00a03\u00a0months", 7);
    public static final BaseMapper NINTH_PAGE = new Period("This\u00a0year", 8);
    public static final BaseMapper TENTH_PAGE = new Period("Last\u00a0year", 9);
    public static final BaseMapper ELEVENTH_PAGE = new Period("All", 10);

    protected BaseMapper() {
    }

    /** The period, given the range of today. */
    protected abstract DateRange mapKey(DateRange today);

    public DateRange getRange() {
        return mapKey(new DateRange(Key.now(TimeUtils.zonePacific)));
    }

    public String toString() {
        return getLabel();
    }

    private static final class Period extends BaseMapper {
        private final String label;
        private final int kind;

        Period(String label, int kind) {
            this.label = label;
            this.kind = kind;
        }

        public String getLabel() {
            return label;
        }

        protected DateRange mapKey(DateRange today) {
            Key day = today.start;
            switch (kind) {
                case 0:
                    return today;
                case 1:
                    return DateRange.forDay(day.previous());
                case 2:
                    return new DateRange(day.minus(6), day);
                case 3:
                    // weeks start on Monday
                    return new DateRange(day.minus((day.weekday() + 5) % 7), day);
                case 4:
                    return new DateRange(day.withDay(1), day);
                case 5:
                    Key last = day.plusMonths(-1);
                    return DateRange.forMonth(last.year, last.month);
                case 6:
                    return new DateRange(day.minus(29), day);
                case 7:
                    return new DateRange(day.plusMonths(-2).withDay(1), day);
                case 8:
                    return new DateRange(Key.of(day.year, 1, 1), day);
                case 9:
                    return DateRange.ofYear(day.year - 1);
                default:
                    return new DateRange(Feature.START_DATE, day);
            }
        }
    }
}
