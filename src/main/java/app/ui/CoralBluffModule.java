package app.ui;

/** Start-up module: registers the task PathScorer. */
final class CoralBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PathScorer()));
    }
}
