package app.ui;

/** Start-up module: registers the tasks of ProviderEntry2. */
final class AmberReefModule {
    static void register() {
        Modules.start(ProviderEntry2::registerAll);
    }
}
