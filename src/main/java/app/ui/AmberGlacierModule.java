package app.ui;

/** Start-up module: registers the tasks of Config5. */
final class AmberGlacierModule {
    static void register() {
        Modules.start(Config5::registerAll);
    }
}
