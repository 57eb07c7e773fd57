package app.ui;

/** Start-up module: registers the tasks of TotalsItem. */
final class AzureBluffModule {
    static void register() {
        Modules.start(TotalsItem::registerItems);
    }
}
