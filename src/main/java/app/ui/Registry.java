package app.ui;

/** The sub-records of a task: made once under their key, found again by it. */
public final class Registry {
    private Registry() {
    }

    /**
     * Adds a record of the class (a BaseRecord with a name constructor) under the key, unless the
     * task has one there: named name, titled title, starting today.
     */
    public static void register(Context owner, String name, String key, String title, Class type) {
        if (owner.getChild(key) != null) {
            return;
        }
        try {
            BaseRecord record = (BaseRecord) type.getConstructor(String.class).newInstance(name);
            record.title = title;
            record.setStart(Key.now(owner.getTimeZone()));
            owner.addChild(key, record, true);
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName() + ": " + e);
        }
    }

    /** The task's record under the key, or null. */
    public static BaseRecord lookup(Context owner, String key) {
        return (BaseRecord) owner.getChild(key);
    }

    /** Saves the data when a run has added records. */
    public static void reportGrowth(int before, int after) {
        if (after > before) {
            LicenseManager.saveDataQuiet();
        }
    }
}
