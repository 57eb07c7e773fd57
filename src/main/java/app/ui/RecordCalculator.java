/*
 * Task that folds rows of a parsed element into a stat block stored in a caller's map under
 * getIdentifier(), with date and range support both turned off. addStats finds or creates the
 * block and passes it to accumulateStats. accumulateStats sums cells at fixed offsets after row i
 * and reads columns i+8 to i+10 up to their first space.
 */
package app.ui;

import java.util.Map;

public final class RecordCalculator extends BaseTask {

    private static final String title = "".intern();
    protected static final Key startDate = Key.of(2006, 1, 1);

    @Override
    public ParamSet[] getParamSets() throws Exception {
        // When mode is 0 and the task reports itself invalid, an empty array replaces the
        // inherited parameter sets.
        if (Flags3.mode == 0 && isInvalid()) {
            return new ParamSet[0];
        }
        return super.getParamSets();
    }

    @Override
    public boolean isDateSupported(Key date) {
        return false;
    }

    @Override
    public boolean isRangeSupported(DateRange range) {
        return false;
    }

    protected RecordCalculator() {
        super(title);
        setRequiredFlags((short) 4, (short) 2, (short) 8, (short) 16, (short) 64, (short) 128, (short) 1024);
        enabled = false;
        setStartDate((int) startDate.year, (int) startDate.month, (int) startDate.day);
    }

    public void addStats(Map map, Key date, Element element, int i) {
        StatBlock stats = (StatBlock) map.get(getIdentifier());
        if (Flags3.mode == 0) {
            // The block is created only on the first call for an identifier, so later calls add
            // into the same object.
            if (stats == null) {
                stats = new StatBlock();
                map.put(getIdentifier(), stats);
            }
            accumulateStats(stats, element, i);
        }
    }

    public final void accumulateStats(StatBlock stats, Element element, int i) {
        boolean attributeMap = Flags3.mode == 0;
        String[] flags = element.getColumns();
        // Rows i+1 to i+3 all add to speed, and rows i+4 to i+6 each feed one stat, always reading
        // cell 0.
        stats.speedBonus += NumberParser.parse(element.getRow(i + 1).getCell(0).getText()) + NumberParser.parse(element.getRow(i + 2).getCell(0).getText()) + NumberParser.parse(element.getRow(i + 3).getCell(0).getText());
        stats.luckBonus += NumberParser.parse(element.getRow(i + 4).getCell(0).getText());
        stats.magicBonus += NumberParser.parse(element.getRow(i + 5).getCell(0).getText());
        stats.resistBonus += NumberParser.parse(element.getRow(i + 6).getCell(0).getText());
        stats.weight += NumberParser2.parse(StringUtil.substringBefore(flags[i + 8], ' '));
        String defenseText = StringUtil.substringBefore(flags[i + 10], ' ');
        if (attributeMap) {
            // Defense text that starts with a digit takes this branch. If parsing it fails, parsed
            // stays false, so defense is instead derived from attack times 0.8; for example, 10
            // gives 8.
            if (!"".equals(defenseText) && Character.isDigit(defenseText.charAt(0))) {
                boolean parsed = false;
                try {
                    stats.defenseBonus += NumberParser.parse(defenseText);
                    parsed = true;
                } catch (Exception e) {
                }
                if (!StringUtil.substringBefore(flags[i + 9], ' ').equals("")) {
                    stats.attackBonus += NumberParser.parse(StringUtil.substringBefore(flags[i + 9], ' '));
                    stats.defenseBonus += parsed ? 0 : Math.round(NumberParser.parse(StringUtil.substringBefore(flags[i + 9], ' ')) * 0.8f);
                    return;
                }
                // With column i+9 empty, attack is derived from defense divided by 0.8; for
                // example, 8 gives 10.
                stats.attackBonus += Math.round(NumberParser.parse(defenseText) / 0.8f);
                return;
            }
            stats.attackBonus += NumberParser.parse(StringUtil.substringBefore(flags[i + 9], ' '));
        }
        // Reached alone when mode is not 0, or after adding attack when the defense text is empty
        // or does not start with a digit.
        stats.defenseBonus += Math.round(NumberParser.parse(StringUtil.substringBefore(flags[i + 9], ' ')) * 0.8f);
    }

    public void store(Key date, StatBlock stats) {
        addStats(date, stats);
    }
}
