package app.ui;

/** Start-up module: registers the task PathRule. */
final class CoralCoveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PathRule()));
    }
}
