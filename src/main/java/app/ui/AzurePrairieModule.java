package app.ui;

/** Start-up module: registers the tasks of RowCountStats. */
final class AzurePrairieModule {
    static void register() {
        Modules.start(RowCountStats::register);
    }
}
