package app.ui;

/** The periods of SystemReport's summary. */
public final class ReportSections {
    public static final OptionValue first = BaseMapper.FIRST_PAGE;
    public static final OptionValue second = BaseMapper.SECOND_PAGE;
    public static final OptionValue third = BaseMapper.THIRD_PAGE;
    public static final OptionValue fourth = BaseMapper.FIFTH_PAGE;
    public static final OptionValue fifth = BaseMapper.SIXTH_PAGE;
    public static final OptionValue sixth = BaseMapper.NINTH_PAGE;

    private ReportSections() {
    }
}
