package app.ui;

/** Start-up module: registers the task PathFilter. */
final class CoralDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PathFilter()));
    }
}
