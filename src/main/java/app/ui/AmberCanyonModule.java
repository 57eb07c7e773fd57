package app.ui;

/** Start-up module: registers the tasks of ColumnRange. */
final class AmberCanyonModule {
    static void register() {
        Modules.start(ColumnRange::registerDefaults);
    }
}
