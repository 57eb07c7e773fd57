package app.ui;

/** Start-up module: registers the task TrackerRule. */
final class EmeraldFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TrackerRule()));
    }
}
