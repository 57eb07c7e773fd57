package app.ui;

/** Start-up module: registers the task StatsReport. */
final class EbonyPlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsReport()));
    }
}
