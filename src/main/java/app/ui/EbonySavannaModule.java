package app.ui;

/** Start-up module: registers the task StatsCollector2. */
final class EbonySavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsCollector2()));
    }
}
