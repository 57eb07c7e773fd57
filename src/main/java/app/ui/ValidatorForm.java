/*
 * Reads every matching table on a page into one map and saves that map, setting column types for
 * each table from its header row. readRows finds tables through page.find with labels[0] and calls
 * setSizes on each table's header. It keeps the data rows whose first cell passes a length and
 * digit test, then moves to the next match until none is left. The constructor fixes the labels,
 * columns and default column types.
 */
package app.ui;

import java.util.HashMap;

public class ValidatorForm extends BaseTask {
    private static final String[] labelsA;
    private static final String[] labelsB;
    private static final String[] labelsC;

    private static final String[] labels = {
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars(""))
    };

    static {
        labelsA = new String[] { decode(toChars("")) };
        labelsB = new String[] { decode(toChars("")) };
        labelsC = new String[] { decode(toChars("")) };
    }

    public ValidatorForm() {
        super(labels[4]);
        setTitles(labels[5], labels[6], labels[2]);
        setSection(labels[7]);
        setColumns(labelsA, labelsB, labelsC);
        // Logs labels[1] once per instance, during construction.
        Logger.log(labels[1]);
        setAnchor(0, 0, labels[0]);
        setColumnTypes((short) 2, (short) 4, (short) 8, (short) 1024);
        setNote(labels[3]);
    }

    @Override
    protected boolean readRows(DateRange range, WebPage page) throws Exception {
        boolean flag = Endpoint.skipChecks;
        // One map collects rows from all tables, so saveResults runs once after the last table.
        HashMap map = new HashMap();
        // A negative index means no matching table, and readRows then saves an empty map and
        // returns true.
        int i = page.find(0, 0, labels[0]);

        boolean loop = !flag;
        while (true) {
            if (loop && i < 0) {
                saveResults(range, map);
                return true;
            }
            String[][] data = page.getTable(i).getCells();
            // Column types are reset from each table's header row before that table's rows are
            // added.
            setSizes(data[0]);

            boolean cond = !flag;
            // Row 0 is the header, so data rows start at index 1.
            int j = 1;
            while (true) {
                int len;
                if (cond && j >= data.length) {
                    // Searches again with i as the last argument; the result becomes the next
                    // table index, and a negative value ends the outer loop.
                    len = page.find(0, 0, labels[0], i);
                    if (!flag) {
                        i = len;
                        break;
                    }
                } else {
                    len = data[j][0].length();
                }
                boolean found;
                if (flag) {
                    found = len != 4;
                } else {
                    // keep rows whose first cell is longer than four characters and contains a '0'
                    found = len > 4 && data[j][0].indexOf('0') != -1;
                }
                // Example: a first cell of 10205 has length 5 and contains a '0', so the row is
                // kept; 1234 is too short.
                if (found) {
                    addRow(range, map, data[j]);
                }
                cond = true;
                j++;
            }
            loop = true;
        }
    }

    private void setSizes(String[] row) {
        boolean flag = Endpoint.skipChecks;
        // Positions whose header matches none of the labels keep the array default of 0.
        short[] sizes = new short[row.length];
        // Column 0 is type 1 whatever its header says, and the loop starts at 1.
        sizes[0] = 1;
        int i = 1;

        boolean cond = !flag;
        while (true) {
            if (cond && i >= row.length) {
                // Registers the finished types under labels[12] once every header cell has been
                // checked.
                setTableTypes(labels[12], sizes);
                if (!flag) {
                    return;
                }
            }
            cond = true;
            if (flag) {
                if (labels[10].equals(row[i])) {
                    sizes[i] = 1024;
                }
            } else if (labels[10].equals(row[i])) {
                // Example: header cells [any, labels[9], labels[10], other] give types [1, 2, 8,
                // 0].
                sizes[i] = 8;
            } else if (labels[9].equals(row[i])) {
                sizes[i] = 2;
            } else if (labels[8].equals(row[i])) {
                sizes[i] = 4;
            } else if (labels[11].equals(row[i])) {
                sizes[i] = 1024;
            }
            i++;
        }
    }

    /**
     * A one-character input has its character XORed with 0x14; longer inputs come back unchanged.
     */
    private static char[] toChars(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] ^= 0x14;
        }
        return arr;
    }

    /**
     * XORs each character in place with one of five masks chosen by index mod 5 and returns the
     * interned string.
     */
    private static String decode(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            char c = arr[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x3c; break;
                case 1: mask = 0x7e; break;
                case 2: mask = 0x3f; break;
                case 3: mask = 0x57; break;
                default: mask = 0x14; break;
            }
            arr[i] = (char) (c ^ mask);
        }
        return new String(arr).intern();
    }
}
