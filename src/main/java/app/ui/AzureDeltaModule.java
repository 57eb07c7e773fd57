package app.ui;

/** Start-up module: registers the tasks of WordRule. */
final class AzureDeltaModule {
    static void register() {
        Modules.start(WordRule::registerAll);
    }
}
