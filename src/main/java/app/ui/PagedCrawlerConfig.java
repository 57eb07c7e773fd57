package app.ui;

/** The PagedCrawler that PagedCrawler.register adds to the registry (its address string is lost). */
final class PagedCrawlerConfig extends PagedCrawler {
    PagedCrawlerConfig() {
        super("PagedCrawlerConfig", "");
    }
}
