package app.ui;

/** Start-up module: registers the task UrlPage. */
final class EmeraldReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new UrlPage()));
    }
}
