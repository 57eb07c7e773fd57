package app.ui;

/** Opens an account of a portfolio: a group in a portfolio dialog of its own, an account as its days. */
class OpenItemCommand {
    OpenItemCommand(MainWindow owner, Context root, Context item, DateRange range, boolean show) {
        if (item.hasChildren()) {
            new PortfolioDialog(owner, item, range);
        } else {
            new ParallelLayout(root, item, null, range, 0, true, show).execute();
        }
    }
}
