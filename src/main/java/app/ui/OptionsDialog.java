/*
 * Sets up a BaseTask from a fixed set of texts held in static tables that are built once when the
 * class loads. Each text comes from unmask, which flips a lone character with '*', followed by
 * decode, which XORs every character with a key that cycles through five values by position. The
 * constructor passes these texts to the base class for its header, caption, footer, the three
 * label groups, checked states, a label slot and a tooltip, and also hands over the flag table.
 */
package app.ui;

public class OptionsDialog extends BaseTask
{
    /**
     * Holds the same three labels entries that the constructor later marks checked.
     */
    private static final String[] firstLabels;
    private static final String[] secondLabels;
    private static final String[] thirdLabels;
    /**
     * Eight entries; only positions 2, 4 and 7 are non-zero, and the rest keep Java's default of
     * zero.
     */
    private static final short[] flags;
    private static final String[] labels;
    
    public OptionsDialog() {
        super(OptionsDialog.labels[3]);
        this.setHeader(OptionsDialog.labels[4], OptionsDialog.labels[0], OptionsDialog.labels[2]);
        this.setCaption(OptionsDialog.labels[17]);
        this.setFooter(OptionsDialog.labels[10]);
        this.setLabels(OptionsDialog.firstLabels, OptionsDialog.secondLabels, OptionsDialog.thirdLabels);
        this.setValue(OptionsDialog.labels[6], OptionsDialog.labels[15]);
        this.setChecked(OptionsDialog.labels[5], false);
        this.setChecked(OptionsDialog.labels[9], false);
        this.setValue(OptionsDialog.labels[6], OptionsDialog.labels[15]);
        // The six entries marked true here are exactly those placed in firstLabels and
        // secondLabels, so every item in those two groups starts checked.
        this.setChecked(OptionsDialog.labels[13], true);
        this.setChecked(OptionsDialog.labels[16], true);
        this.setChecked(OptionsDialog.labels[12], true);
        this.setChecked(OptionsDialog.labels[8], true);
        this.setChecked(OptionsDialog.labels[1], true);
        this.setChecked(OptionsDialog.labels[7], true);
        this.setLabelAt(0, OptionsDialog.labels[14]);
        this.setAllFlagValues(OptionsDialog.flags);
        this.setTooltip(OptionsDialog.labels[11]);
    }
    
    /**
     * Changes only single-character input by XORing its one char with '*' (42); any longer input
     * is returned as its own char array, unchanged.
     */
    private static char[] unmask(final String text) {
        final char[] charArray = text.toCharArray();
        if (charArray.length == 1) {
            final char[] array = charArray;
            final int n = 0;
            array[n] ^= '*';
        }
        return charArray;
    }
    
    /**
     * Overwrites the array in place, so callers must not reuse it. Each character is XORed with a
     * key picked by index mod 5: index 0 gives 52, 1 gives 124, 2 gives 31, 3 gives 90 and 4 gives
     * 42, then index 5 wraps back to 52. Interning makes equal results share one String instance.
     */
    private static String decode(final char[] array) {
        final int length = array.length;
        for (int index = 0; length > index; ++index) {
            final char c = array[index];
            int key = 0;
            switch (index % 5) {
                case 0: {
                    key = 52;
                    break;
                }
                case 1: {
                    key = 124;
                    break;
                }
                case 2: {
                    key = 31;
                    break;
                }
                case 3: {
                    key = 90;
                    break;
                }
                default: {
                    key = 42;
                    break;
                }
            }
            array[index] = (char)(c ^ key);
        }
        return new String(array).intern();
    }
    
    static {
        // This must run first, because firstLabels and secondLabels below index into it.
        labels = new String[] { decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")) };
        firstLabels = new String[] { OptionsDialog.labels[13], OptionsDialog.labels[16], OptionsDialog.labels[12] };
        secondLabels = new String[] { OptionsDialog.labels[8], OptionsDialog.labels[1], OptionsDialog.labels[7] };
        // Only the first entry is decoded; the other two are literal strings.
        thirdLabels = new String[] { decode(unmask("")), "", "" };
        final short[] array = new short[8];
        array[2] = 2;
        array[4] = 8;
        array[7] = 1024;
        flags = array;
    }
}
