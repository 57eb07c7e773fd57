package app.ui;

/** A shared object: the lock the timed-setting tasks run under, one at a time. */
public final class EmptyValue {
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }
}
