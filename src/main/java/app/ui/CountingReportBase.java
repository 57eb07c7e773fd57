package app.ui;

/** The base of the tasks that count the rows of the page at a URL. */
public abstract class CountingReportBase extends BaseTask {
    protected CountingReportBase(String name, String url) {
        super(name);
        initDownloaderFor(url);
    }

    /** The page's figures are its counted rows. */
    protected boolean parsePage(WebPage page, StatBlock block) throws Exception {
        countRows(block, page);
        return true;
    }

    protected abstract void countRows(StatBlock block, WebPage page);
}
