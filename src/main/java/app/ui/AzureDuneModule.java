package app.ui;

/** Start-up module: registers the tasks of TokenAuthHandler. */
final class AzureDuneModule {
    static void register() {
        Modules.start(TokenAuthHandler::registerAll);
    }
}
