package app.ui;

/** Start-up module: registers the task ResultParser. */
final class CrimsonDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResultParser()));
    }
}
