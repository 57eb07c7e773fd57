package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyBluffModule {
    static void register() {
        Modules.start("EbonyBluffModule");
    }
}
