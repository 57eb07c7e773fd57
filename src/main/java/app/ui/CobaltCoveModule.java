package app.ui;

/** Start-up module: registers the task LineCounter. */
final class CobaltCoveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LineCounter()));
    }
}
