/*
 * An optional task that finds paired start and end tables in a page by label. For each pair it
 * maps the values of row 1 into one StatBlock, using a separate weight array for the start table
 * and for the end table. At most two pairs are read, and then the record is added once for the
 * given date range. The weight values match the flags 2, 8 and 1024 set in the constructor.
 */
package app.ui;

public final class ShortArrayProcessor extends BaseTask {

    public ShortArrayProcessor() {
        super(labels[4]);
        setOptional(true);
        setMapping(labels[0], labels[2], labels[3]);
        setPrefix(labels[1]);
        setMapArrays(namesA, namesB, namesC);
        setFlags((short) 2, (short) 8, (short) 1024);
    }

    @Override
    protected boolean process(DateRange reportRange, WebPage page) throws Exception {
        // Both searches begin at position 0. The last findIndex argument is the position where the
        // search starts.
        int startIndex = page.findIndex(0, 0, labels[5], 0);
        int endIndex = page.findIndex(0, 0, labels[6], 0);

        StatBlock record = new StatBlock();

        int count = 0;

        // Only startIndex controls the loop. The count check below stops it after two passes even
        // if findIndex keeps returning an index.
        while (startIndex != -1) {
            String[] start = page.getTable(startIndex).getRow(1).getValues();
            // Start and end values go into the same record, so later applyEach calls add to or
            // overwrite what earlier calls set.
            FieldMapping.applyEach(this, record, start, weightsA);

            String[] end = page.getTable(endIndex).getRow(1).getValues();
            FieldMapping.applyEach(this, record, end, weightsB);

            // Search for the next occurrence after the current one
            startIndex = page.findIndex(0, 0, labels[5], startIndex);
            endIndex = page.findIndex(0, 0, labels[6], endIndex);

            count++;

            if (count >= 2) {
                break;
            }
        }

        // Runs even when no start table was found, in which case an empty StatBlock is added.
        addStats(reportRange, record);
        return true;
    }

    private short[] weightsA;

    {
        // Six slots, with slot 0 set to 2 and slot 4 set to 8. The other slots stay zero.
        final short[] s = new short[6];
        s[0] = 2;
        s[4] = 8;

        weightsA = s;
    }

    private short[] weightsB;

    {
        // Only slot 5 is set, to 1024.
        final short[] s = new short[6];
        s[5] = 1024;

        weightsB = s;
    }

    /**
     * Only a one-character input is altered, by XOR with 78.
     */
    private static char[] toCharArrayXor(String i) {
        char[] chars = i.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 78;
        }
        return chars;
    }

    /**
     * Changes buf in place with an XOR key that cycles by position modulo 5, then interns the
     * result.
     */
    private static String decodeString(char[] buf) {
        for (int i = 0; i < buf.length; i++) {
            char next = buf[i];
            switch (i % 5) {
                case 0:
                    next = (char) (next ^ 52);
                    break;
                case 1:
                    next = (char) (next ^ 93);
                    break;
                case 2:
                    next = (char) (next ^ 84);
                    break;
                case 3:
                    next = (char) (next ^ 83);
                    break;
                case 4:
                    next = (char) (next ^ 78);
                    break;
            }
            buf[i] = next;
        }
        return new String(buf).intern();
    }

    private static final String[] namesA;

    private static final String[] namesB;

    private static final String[] namesC;

    private static final String[] labels = new String[]{
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor("")),
            decodeString(toCharArrayXor(""))
    };

    static {
        namesA = StringUtil.asArray(decodeString(toCharArrayXor("")),
                decodeString(toCharArrayXor("")));
        namesB = StringUtil.asArray(decodeString(toCharArrayXor("")),
                decodeString(toCharArrayXor("")));
        // The first element is a plain literal rather than a decoded value.
        namesC = StringUtil.asArray("", decodeString(toCharArrayXor("")));
    }
}
