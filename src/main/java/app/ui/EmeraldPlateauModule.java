package app.ui;

/** Start-up module: registers the task UsageStatsParser. */
final class EmeraldPlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new UsageStatsParser()));
    }
}
