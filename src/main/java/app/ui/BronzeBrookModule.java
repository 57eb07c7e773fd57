package app.ui;

/** Start-up module: registers the task EntryStatsReader. */
final class BronzeBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new EntryStatsReader()));
    }
}
