package app.ui;

/** Start-up module: registers the tasks of PageScanner. */
final class AmberDeltaModule {
    static void register() {
        Modules.start(PageScanner::register);
    }
}
