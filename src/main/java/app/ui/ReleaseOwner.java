package app.ui;

/** Watches the main table's header: a column moved by the mouse marks the view as changed. */
public class ReleaseOwner {
    private final MainWindow window;
    private String layout;

    public ReleaseOwner(MainWindow window) {
        this.window = window;
        this.layout = window.columnLayout();
        window.getTable().getTableHeader().addMouseListener(new MouseReleaseHandler(this));
    }

    void handleRelease() {
        String now = window.columnLayout();
        if (!now.equals(layout)) {
            layout = now;
            window.setDirty(true);
        }
    }
}
