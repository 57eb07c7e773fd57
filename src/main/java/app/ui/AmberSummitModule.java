package app.ui;

/** Start-up module: registers the tasks of BrowserSession. */
final class AmberSummitModule {
    static void register() {
        Modules.start(BrowserSession::register);
    }
}
