package app.ui;

/** Start-up module: registers the tasks of ResourceCollector. */
final class AzureGlacierModule {
    static void register() {
        Modules.start(ResourceCollector::registerAll);
    }
}
