package app.ui;

import java.util.TimeZone;

/** What a task hands on about itself: owner, name, time zone, first and last day, level. */
public class Feature {
    /** Default first day of a task. */
    public static final Key DEFAULT = Keys.EARLIEST;
    /** First day shown by the period selector. */
    public static final Key START_DATE = Keys.EARLIEST;
    public static String folderPath;

    public final ZonedItem item;
    public final String name;
    public final TimeZone timeZone;
    public final Key baseTime;
    public final Key endTime;
    public int level;

    public Feature(ZonedItem item, String name, TimeZone timeZone, Key baseTime, Key endTime) {
        this.item = item;
        this.name = name;
        this.timeZone = timeZone;
        this.baseTime = baseTime;
        this.endTime = endTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
