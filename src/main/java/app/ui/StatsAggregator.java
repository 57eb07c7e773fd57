package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class StatsAggregator extends BaseTask {
    private static final String[] columnNames;
    private static final String[] columnValues;
    private static final String[] columnTypes;
    private static final String[] labels = { decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")) };

    static {
        columnNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
        columnValues = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
        columnTypes = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
                decode(unmask("")));
    }

    public StatsAggregator() {
        super(labels[1]);
        beginLcStateNamed(labels[3]);
        setToSource(columnNames, columnValues, columnTypes);
        addParam(labels[4], labels[5]);
        setSecondaryRule(0, 0, labels[0]);
        setPatternAndParse(labels[2], new short[] { 1, 0, 4, 0, 8, 0, 1024 });
    }

    @Override
    protected boolean handleResult(DateRange range, WebPage hall)
            throws Exception {
        Map dataMap = new HashMap();
        ParameterizedUrl[] elements = hall.getElements(labels[6]);
        int i = 0;
        while (true) {
            if (i < elements.length) {
                Element uiElement = (Element) elements[i].fetch(Element
                        .getType());
                String[] stat = uiElement.getValues();
                Key key = Key.of(stat[0], labels[2]);
                StatBlock e = (StatBlock) dataMap.get(key);
                if (e == null) {
                    e = new StatBlock();
                    dataMap.put(key, e);
                }
                if (stat.length == 7)
                    applyTokens(e, stat);
                else e.weight += NumberParser2.parseValue(stat[stat.length - 1]);
                ++i;
            } else {
                break;
            }
        }
        publish(range, dataMap);
        return true;
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x74;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 116;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
