package app.ui;

/** Start-up module: registers the task FilterPanel2. */
final class CobaltGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new FilterPanel2()));
    }
}
