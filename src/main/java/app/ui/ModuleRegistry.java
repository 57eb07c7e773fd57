package app.ui;

/** The lock of the tasks that must not run at the same time as one another. */
public final class ModuleRegistry {
    private static final Object LOCK = new Object();

    private ModuleRegistry() {
    }

    public static Object getLock() {
        return LOCK;
    }
}
