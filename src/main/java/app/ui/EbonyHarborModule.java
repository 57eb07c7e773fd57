package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyHarborModule {
    static void register() {
        Modules.start("EbonyHarborModule");
    }
}
