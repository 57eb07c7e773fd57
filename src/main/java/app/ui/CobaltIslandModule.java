package app.ui;

/** Start-up module: registers the task HistoryTask. */
final class CobaltIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new HistoryTask()));
    }
}
