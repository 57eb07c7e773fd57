package app.ui;

/** Start-up module: registers the task GroupedStatsReader. */
final class CobaltTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new GroupedStatsReader()));
    }
}
