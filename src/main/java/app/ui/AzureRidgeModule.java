package app.ui;

/** Start-up module: registers the tasks of SyncTask. */
final class AzureRidgeModule {
    static void register() {
        Modules.start(SyncTask::register);
    }
}
