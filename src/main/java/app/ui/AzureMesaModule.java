package app.ui;

/** Start-up module: registers an entry of its own name. */
final class AzureMesaModule {
    static void register() {
        Modules.start("AzureMesaModule");
    }
}
