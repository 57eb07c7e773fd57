package app.ui;

/** Start-up module: registers the task ListTask. */
final class CobaltMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ListTask()));
    }
}
