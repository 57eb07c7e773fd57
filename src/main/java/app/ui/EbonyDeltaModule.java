package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyDeltaModule {
    static void register() {
        Modules.start("EbonyDeltaModule");
    }
}
