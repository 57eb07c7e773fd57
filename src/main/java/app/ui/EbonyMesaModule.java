package app.ui;

/** Start-up module: registers the task StatsReader2. */
final class EbonyMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StatsReader2()));
    }
}
