package app.ui;

/** Start-up module: registers the tasks of SumFunction. */
final class AzureIslandModule {
    static void register() {
        Modules.start(SumFunction::registerAll);
    }
}
