package app.ui;

/** Start-up module: registers the task StartPageTask. */
final class EbonyBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StartPageTask()));
    }
}
