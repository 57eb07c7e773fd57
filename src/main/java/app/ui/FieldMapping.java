/*
 * Holds a fixed sequence of short field codes and writes a row of string values to a Context and
 * StatBlock by pairing each value with the code at the same index. An instance wraps one code
 * array; the static applyEach does the same for any array passed in.
 */
package app.ui;

public class FieldMapping extends OutputWriter {

    private short[] outSig;

    private static final String[] strings = { decode(""), decode("") };

    public FieldMapping(short[] inNames) {
        // The array is stored as given, so later changes by the caller show through getValues and
        // applyAll.
        this.outSig = inNames;
    }

    public int size() {
        return outSig.length;
    }

    public short[] getValues() {
        return outSig;
    }

    public short getValue(int n) {
        return outSig[n];
    }

    public void applyAll(Context c, StatBlock st, String[] values) {
        applyEach(c, st, values, outSig);
    }

    public static void applyEach(Context c, StatBlock st, String[] values,
            short[] outSig) {
        boolean skip = Context.skipChecks;
        int n = outSig.length;
        if (!skip) {
            // A length mismatch throws before any value is written: 9 codes and 8 values fail with
            // a message built from both lengths.
            if (n != values.length) {
                throw new RuntimeException(new StringBuilder(strings[1]).append(
                        outSig.length).append(strings[0]).append(values.length).append("")
                        .toString());
            }
            n = 0;
        }
        int i = n;
        boolean check = !skip;
        // The loop alternates a bounds test with one writeValue call, so pairs are written in
        // index order from 0 up; 9 codes give 9 calls.
        while (true) {
            if (check) {
                if (i < outSig.length) {
                    check = false;
                    continue;
                }
                if (!skip) {
                    return;
                }
            }
            else {
                writeValue(c, st, outSig[i], values[i]);
            }
            i++;
            check = true;
        }
    }

    // String constants are stored masked with a repeating five-value XOR key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 112;
                break;
            case 1:
                key = 84;
                break;
            case 2:
                key = 63;
                break;
            case 3:
                key = 92;
                break;
            default:
                key = 123;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
