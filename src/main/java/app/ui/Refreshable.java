package app.ui;

/** An account that must reload its set-up when its login name or password changes (RecordUtils.updateRecord). */
public interface Refreshable {
    void refresh();
}
