/*
 * Configures a BaseTask form from fixed label tables that are built by decode over toChars output
 * during static initialization. The constructor sets the form's name, three titles, a section, two
 * column arrays, an anchor, column types and a note.
 */
package app.ui;

public class OptionForm extends BaseTask {
    private static final String[] labelsA;
    private static final String[] labelsB;
    private static final short[] sizes;

    private static final String[] labels = {
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars(""))
    };

    static {
        labelsA = new String[] { decode(toChars("")), decode(toChars("")) };
        labelsB = new String[] { "", decode(toChars("")) };
        // Column type codes passed to setColumnTypes, one per position.
        sizes = new short[] { 0, 2, 8, 0, 0, 1024 };
    }

    public OptionForm() {
        // labels[2] goes to the BaseTask constructor; the other labels are assigned by the setters
        // that follow.
        super(labels[2]);
        setTitles(labels[1], labels[3], labels[4]);
        setSection(labels[0]);
        setColumns(labelsA, labelsB);
        setAnchor(0, labels[6]);
        setColumnTypes(sizes);
        setNote(labels[5]);
    }

    /**
     * A one-character input has its character XORed with 0x18; longer inputs come back unchanged.
     */
    private static char[] toChars(String s) {
        char[] arr = s.toCharArray();
        if (arr.length == 1) {
            arr[0] ^= 0x18;
        }
        return arr;
    }

    /**
     * XORs each character in place with one of five masks chosen by index mod 5, then returns the
     * interned string.
     */
    private static String decode(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            char c = arr[i];
            int mask;
            switch (i % 5) {
                case 0: mask = 0x0f; break;
                case 1: mask = 0x59; break;
                case 2: mask = 0x19; break;
                case 3: mask = 0x7a; break;
                default: mask = 0x18; break;
            }
            arr[i] = (char) (c ^ mask);
        }
        return new String(arr).intern();
    }
}
