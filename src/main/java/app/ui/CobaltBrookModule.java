package app.ui;

/** Start-up module: registers the task MediaSource. */
final class CobaltBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new MediaSource()));
    }
}
