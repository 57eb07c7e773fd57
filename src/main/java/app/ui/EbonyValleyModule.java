package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyValleyModule {
    static void register() {
        Modules.start("EbonyValleyModule");
    }
}
