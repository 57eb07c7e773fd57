package app.ui;

/** Day constants. */
public final class Keys {
    /** The earliest day the program keeps data for. */
    public static final Key EARLIEST = Key.of(2000, 1, 1);
}
