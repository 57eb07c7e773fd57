package app.ui;

/** Start-up module: registers the task LinkCrawler. */
final class CobaltDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LinkCrawler()));
    }
}
