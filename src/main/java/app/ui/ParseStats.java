package app.ui;

/** What a parser has read since its last reset: how many values, their total and the last unit. */
public class ParseStats {
    public int count;
    public double total;
    public int unit = -1;

    public void record(double value, int unit) {
        count++;
        total += value;
        this.unit = unit;
    }

    public void reset() {
        count = 0;
        total = 0;
        unit = -1;
    }
}
