package app.ui;

/** Start-up module: registers the tasks of SessionTask2. */
final class AzureOrchardModule {
    static void register() {
        Modules.start(SessionTask2::submit);
    }
}
