package app.ui;

/** Start-up module: registers the task RouteParser. */
final class CrimsonMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RouteParser()));
    }
}
