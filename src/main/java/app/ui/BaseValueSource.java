/*
 * Maps a column index to a display value for one source. The index is first remapped through
 * indexMap, then a switch picks the label, a timestamp as a Date, one stat from the StatBlock, or
 * a ratio of two stats. Every stat and ratio column returns a value only when the Context has the
 * matching bit set via hasBit, and null otherwise. Indexes with no case fall to the default
 * branch, which builds a TypedValue only when an owner DateRange was given.
 */
package app.ui;

import java.util.Date;

public abstract class BaseValueSource implements ValueSource {
    protected Context source;
    protected String label;
    protected StatBlock stats;
    /**
     * getValue reads indexMap[index] before anything else, so every requested index must lie
     * inside this array or an ArrayIndexOutOfBoundsException is thrown.
     */
    protected int[] indexMap;
    /**
     * May be null; then every index that reaches the default branch yields null.
     */
    private DateRange owner;

    protected BaseValueSource(Context source, String label, StatBlock stats, DateRange owner, int[] indexMap) {
        if (ColumnSpec.verbose) ZonedItem.debugMode = !ZonedItem.debugMode;
        this.source = source;
        this.label = label;
        this.stats = stats;
        this.owner = owner;
        this.indexMap = indexMap;
    }

    public DateRange getOwner() {
        return owner;
    }

    public Context getSource() {
        return source;
    }

    /**
     * Callers must treat null as an empty cell, since it comes back whenever the gating bits are
     * absent. Example: with indexMap[3] == 18, getValue(3) returns Tally2.formatRatio of speed and
     * attack, provided bit 8 or 256 and bit 2 or 4 are set.
     */
    public Object getValue(int index) {
        Object result = null;
        // an entry of -1 keeps the requested index
        if (indexMap[index] != -1) {
            index = indexMap[index];
        }
        switch (index) {
            case 0:
                result = label;
                break;
            case 4:
                // Date reads the timestamp as milliseconds since the epoch.
                result = new Date(stats.getTimestamp());
                break;
            case 5:
                if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                    // Attack, defense, speed and weight are looked up by the source's index, while
                    // the bonus columns below read plain StatBlock fields.
                    result = new Integer(stats.getAttack(source.getIndex()));
                }
                break;
            case 6:
                if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                    result = new Integer(stats.getDefense(source.getIndex()));
                }
                break;
            case 7:
                if (source.hasBit((short) 8)) {
                    result = new Integer(stats.speedBonus);
                }
                break;
            case 8:
                if (source.hasBit((short) 16)) {
                    result = new Integer(stats.luckBonus);
                }
                break;
            case 9:
                if (source.hasBit((short) 32)) {
                    result = new Integer(stats.healthBonus);
                }
                break;
            case 10:
                if (source.hasBit((short) 64)) {
                    result = new Integer(stats.magicBonus);
                }
                break;
            case 11:
                if (source.hasBit((short) 128)) {
                    result = new Integer(stats.resistBonus);
                }
                break;
            case 12:
                if (source.hasBit((short) 256)) {
                    result = new Integer(stats.rangeBonus);
                }
                break;
            case 13:
                if (source.hasBit((short) 512)) {
                    result = new Integer(stats.critBonus);
                }
                break;
            case 14:
                if (source.hasBit((short) 1024) || source.hasBit((short) 2048)) {
                    result = new Double(stats.getWeight(source.getIndex()));
                }
                break;
            case 18:
                // Ratio columns need two gates at once: one of bits 8 or 256 and one of bits 2 or
                // 4.
                if (source.hasBit((short) 8) || source.hasBit((short) 256)) {
                    if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                        result = Tally2.formatRatio(stats.getSpeed(source.getIndex()), stats.getAttack(source.getIndex()));
                    }
                }
                break;
            case 19:
                if (source.hasBit((short) 8) || source.hasBit((short) 256)) {
                    if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                        result = Tally2.formatRatio(stats.getSpeed(source.getIndex()), stats.getDefense(source.getIndex()));
                    }
                }
                break;
            case 20:
                if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                    if (source.hasBit((short) 1024) || source.hasBit((short) 2048))
                    {
                        // A zero or negative attack gives 0 instead of dividing; e.g. weight 12
                        // with attack 4 gives 3.0, with attack 0 gives 0.0.
                        int denominator = stats.getAttack(source.getIndex());
                        if (denominator > 0) result = new Double(stats.getWeight(source.getIndex()) / denominator );
                        else result = new Double(0);
                    }
                }
                break;
            case 21:
                if (source.hasBit((short) 2) || source.hasBit((short) 4)) {
                    if (source.hasBit((short) 1024) || source.hasBit((short) 2048))
                    {
                        // Same guard as above, with defense as the divisor.
                        int denominator = stats.getDefense(source.getIndex());
                        if (denominator > 0) result = new Double(stats.getWeight(source.getIndex()) / denominator );
                        else result = new Double(0);
                    }
                }
                break;
            case 22:
                if (source.hasBit((short) 8) || source.hasBit((short) 256)) {
                    if (source.hasBit((short) 1024) || source.hasBit((short) 2048))
                    {
                        // Same guard, with speed as the divisor; here the gates are bits 8 or 256
                        // and bits 1024 or 2048.
                        int denominator = stats.getSpeed(source.getIndex());
                        if (denominator > 0) result = new Double(stats.getWeight(source.getIndex()) / denominator );
                        else result = new Double(0);
                    }
                }
                break;
            // Reached by indexes 1 to 3, 15 to 17, negatives and anything above 22 after
            // remapping.
            default:
                if (owner != null) {
                    result = new TypedValue(source.indexOf(owner), source.getTally().getText(), false);
                }
        }
        return result;
    }
}
