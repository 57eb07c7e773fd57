package app.ui;

/** Start-up module: registers the tasks of DateFilter. */
final class AmberOrchardModule {
    static void register() {
        Modules.start(DateFilter::register);
    }
}
