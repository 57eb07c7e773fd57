package app.ui;

/** Start-up module: registers the task StatsReader. */
final class EbonyReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsReader()));
    }
}
