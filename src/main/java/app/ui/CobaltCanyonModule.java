package app.ui;

/** Start-up module: registers the task FileStatsSource. */
final class CobaltCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new FileStatsSource()));
    }
}
