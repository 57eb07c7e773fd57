package app.ui;

/** Start-up module: registers the tasks of ChecksumFilter. */
final class AzureSavannaModule {
    static void register() {
        Modules.start(ChecksumFilter::registerFilters);
    }
}
