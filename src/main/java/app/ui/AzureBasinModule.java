package app.ui;

/** Start-up module: registers an entry of its own name. */
final class AzureBasinModule {
    static void register() {
        Modules.start("AzureBasinModule");
    }
}
