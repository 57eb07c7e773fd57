package app.ui;

/** Start-up module: registers the tasks of ReportTask2. */
final class AzureSummitModule {
    static void register() {
        Modules.start(ReportTask2::registerHandlers);
    }
}
