package app.ui;

/** Start-up module: registers the tasks of MethodSpec. */
final class AmberBluffModule {
    static void register() {
        Modules.start(MethodSpec::registerAll);
    }
}
