package app.ui;

/** Start-up module: registers the tasks of ScriptTask. */
final class AzureLagoonModule {
    static void register() {
        Modules.start(ScriptTask::registerTasks);
    }
}
