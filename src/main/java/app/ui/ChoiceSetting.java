package app.ui;

/** The two periods SystemReport's tables compare, chosen among options (kept in the settings). */
public class ChoiceSetting extends SelectionGroup {
    public static final OptionValue[] options = {
        BaseMapper.FIRST_PAGE, BaseMapper.SECOND_PAGE, BaseMapper.THIRD_PAGE, BaseMapper.FIFTH_PAGE,
        BaseMapper.SIXTH_PAGE, BaseMapper.NINTH_PAGE, BaseMapper.TENTH_PAGE
    };
    private static final String PREFIX = "report.period.";

    public ChoiceSetting() {
        super(toggles(), "Periods", "", PREFIX);
    }

    // The saved choice; at most two, the first two periods when none was saved.
    private static LabelToggle[] toggles() {
        LabelToggle[] toggles = new LabelToggle[options.length];
        int chosen = 0;
        for (int i = 0; i < options.length; i++) {
            boolean on = chosen < 2 && Boolean.valueOf(LicenseManager.getSetting(PREFIX + options[i].getLabel(), "false")).booleanValue();
            chosen += on ? 1 : 0;
            toggles[i] = new LabelToggle(options[i].getLabel(), on);
        }
        for (int i = 0; i < options.length && chosen < 2; i++) {
            if (!toggles[i].isSelected()) {
                toggles[i].setSelected(true);
                chosen++;
            }
        }
        return toggles;
    }

    public LabelToggle[] getToggles() {
        return items;
    }
}
