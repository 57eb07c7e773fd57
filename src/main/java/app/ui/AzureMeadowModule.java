package app.ui;

/** Start-up module: registers the tasks of ReportLoader2. */
final class AzureMeadowModule {
    static void register() {
        Modules.start(ReportLoader2::register);
    }
}
