package app.ui;

/** Adds a report cell's value into the StatBlock field that its column code names. */
public class OutputWriter {

    /** code 1 is the date column and 0 an unused one; 2..512 are the counters, 1024 and 2048 the amount. */
    public static void writeValue(Context context, StatBlock stats, short code, String value) {
        switch (code) {
        case 0:
        case 1:
            return;
        case 1024:
        case 2048:
            stats.weight += NumberParser.parse(context, value);
            return;
        }
        int n = NumberParsing.parseInt(value);
        switch (code) {
        case 2: stats.attackBonus += n; break;
        case 4: stats.defenseBonus += n; break;
        case 8: stats.speedBonus += n; break;
        case 16: stats.luckBonus += n; break;
        case 32: stats.healthBonus += n; break;
        case 64: stats.magicBonus += n; break;
        case 128: stats.resistBonus += n; break;
        case 256: stats.rangeBonus += n; break;
        case 512: stats.critBonus += n; break;
        default: throw new IllegalArgumentException("column code " + code);
        }
    }
}
