package app.ui;

/** Start-up module: registers the task ScoreTask. */
final class EbonyMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ScoreTask()));
    }
}
