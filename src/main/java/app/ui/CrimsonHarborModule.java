package app.ui;

/** Start-up module: registers the task ProxyConfig. */
final class CrimsonHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ProxyConfig()));
    }
}
