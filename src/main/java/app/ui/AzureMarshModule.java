package app.ui;

/** Start-up module: registers the tasks of TallyScanner. */
final class AzureMarshModule {
    static void register() {
        Modules.start(TallyScanner::register);
    }
}
