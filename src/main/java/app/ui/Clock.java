package app.ui;

/** LicenseManager's time source: the real clock, in seconds since 1970. */
public final class Clock {
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
