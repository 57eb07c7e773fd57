package app.ui;

/** Start-up module: registers the task RefreshScheduler. */
final class CrimsonGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RefreshScheduler()));
    }
}
