package app.ui;

/** Start-up module: registers the tasks of SummaryPage. */
final class AzureReefModule {
    static void register() {
        Modules.start(SummaryPage::registerPage);
    }
}
