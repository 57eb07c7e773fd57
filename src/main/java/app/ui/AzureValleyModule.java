package app.ui;

/** Start-up module: registers the tasks of StatisticsBlock. */
final class AzureValleyModule {
    static void register() {
        Modules.start(StatisticsBlock::registerDefaults);
    }
}
