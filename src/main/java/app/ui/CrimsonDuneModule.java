package app.ui;

/** Start-up module: registers the task RequestRewriter. */
final class CrimsonDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RequestRewriter()));
    }
}
