package app.ui;

/** Start-up module: registers the task PairTask. */
final class CoralForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PairTask()));
    }
}
