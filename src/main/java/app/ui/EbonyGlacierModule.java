package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyGlacierModule {
    static void register() {
        Modules.start("EbonyGlacierModule");
    }
}
