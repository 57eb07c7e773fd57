package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyPrairieModule {
    static void register() {
        Modules.start("EbonyPrairieModule");
    }
}
