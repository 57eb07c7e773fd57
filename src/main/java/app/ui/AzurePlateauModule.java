package app.ui;

/** Start-up module: registers an entry of its own name. */
final class AzurePlateauModule {
    static void register() {
        Modules.start("AzurePlateauModule");
    }
}
