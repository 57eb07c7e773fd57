package app.ui;

import java.io.Serializable;

/** Base of StatBlock: the block's data level and time; also holds the obfuscator's switches. */
public class Flags implements Serializable {
    private static final long serialVersionUID = 1L;
    public static boolean switched;
    public static boolean enabled;
    public static int mode;
    private int level;
    private long timestamp;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
