package app.ui;

/** Start-up module: registers the task ProxyHandler. */
final class CrimsonMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ProxyHandler()));
    }
}
