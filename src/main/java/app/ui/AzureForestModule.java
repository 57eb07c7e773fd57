package app.ui;

/** Start-up module: registers the tasks of StatsFetcher. */
final class AzureForestModule {
    static void register() {
        Modules.start(StatsFetcher::register);
    }
}
