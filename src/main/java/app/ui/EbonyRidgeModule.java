package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyRidgeModule {
    static void register() {
        Modules.start("EbonyRidgeModule");
    }
}
