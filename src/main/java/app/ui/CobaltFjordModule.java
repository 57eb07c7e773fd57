package app.ui;

/** Start-up module: registers the task LinkConfig. */
final class CobaltFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LinkConfig()));
    }
}
