package app.ui;

/** Start-up module: registers the tasks of RequestTask. */
final class AzureCanyonModule {
    static void register() {
        Modules.start(RequestTask::registerAll);
    }
}
