package app.ui;

/** Start-up module: registers the task ColumnStatsReader. */
final class BronzeValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ColumnStatsReader("", "", "")));
    }
}
