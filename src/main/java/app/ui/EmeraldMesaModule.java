package app.ui;

/** Start-up module: registers the task UrlRewriter2. */
final class EmeraldMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new UrlRewriter2()));
    }
}
