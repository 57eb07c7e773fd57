package app.ui;

/** Start-up module: registers the task CachedStatsReader. */
final class BronzeGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new CachedStatsReader()));
    }
}
