package app.ui;

/** Start-up module: registers the task StatsAggregator. */
final class EbonyFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsAggregator()));
    }
}
