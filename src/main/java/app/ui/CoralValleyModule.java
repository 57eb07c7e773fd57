package app.ui;

/** Start-up module: registers the task PairJoinStage. */
final class CoralValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PairJoinStage()));
    }
}
