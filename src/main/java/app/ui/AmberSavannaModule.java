package app.ui;

/** Start-up module: registers the tasks of PagedCrawler. */
final class AmberSavannaModule {
    static void register() {
        Modules.start(PagedCrawler::register);
    }
}
