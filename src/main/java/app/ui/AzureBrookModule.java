package app.ui;

/** Start-up module: registers an entry of its own name. */
final class AzureBrookModule {
    static void register() {
        Modules.start("AzureBrookModule");
    }
}
