package app.ui;

/** Start-up module: registers the task LinkCrawler2. */
final class CobaltSavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LinkCrawler2()));
    }
}
