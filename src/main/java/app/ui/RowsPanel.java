package app.ui;

public class RowsPanel extends BaseTask {
    private static final String[] strings = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };
    private static final String[] keysA = new String[]{
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };
    private static final String[] keysB = new String[]{
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };
    private static final String[] keysC = new String[]{
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };
    private static final short[] sizes = new short[]{0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 8, 1024};

    public RowsPanel() {
        super(strings[6]);
        setTexts(strings[3], strings[0], strings[1]);
        setCategory(strings[10]);
        setGroup(strings[2]);
        setKeyLists(keysA, keysB, keysC);
        Logger.log(strings[7], strings[5]);
        Logger.log(strings[8], "");
        setRowKey(0, strings[9]);
        setSizes(sizes);
        setHint(strings[4]);

    }

    @Override
    protected boolean processResult(WebPage webPage, StatBlock statBlock)
            throws Exception {
        final String[][] rows = webPage.getTable(-1, 0, strings[9]);
        if (rows != null) {
            for (int i = 0; i < rows.length; i = i + 1) {
                if (strings[9].equals(rows[i][0])) {
                    this.applyTokens(statBlock, rows[i]);
                }
            }
        }

        return true;
    }

    private static char[] toXorChars(final String s) {
        final char[] array = s.toCharArray();
        if (array.length == 1) {
            final char[] array2 = array;
            final int n2 = 0;
            array2[n2] ^= 0x30;
        }
        return array;
    }

    // 异或解码字符串常量
    private static String decode(final char[] array) {
        for (int n2 = array.length, i = 0; i < n2; ++i) {
            array[i] ^= "zvA\u00020".charAt(i % 5);
        }
        return new String(array).intern();
    }
}
