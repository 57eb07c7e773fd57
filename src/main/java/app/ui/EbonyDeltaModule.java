package app.ui;

/** Start-up module: registers the task StatsCalculator. */
final class EbonyDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsCalculator()));
    }
}
