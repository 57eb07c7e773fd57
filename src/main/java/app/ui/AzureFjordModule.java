package app.ui;

/** Start-up module: registers the tasks of UrlRewriter. */
final class AzureFjordModule {
    static void register() {
        Modules.start(UrlRewriter::register);
    }
}
