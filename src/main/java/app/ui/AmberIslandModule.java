package app.ui;

/** Start-up module: registers the tasks of Endpoint. */
final class AmberIslandModule {
    static void register() {
        Modules.start(Endpoint::registerAll);
    }
}
