package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyMesaModule {
    static void register() {
        Modules.start("EbonyMesaModule");
    }
}
