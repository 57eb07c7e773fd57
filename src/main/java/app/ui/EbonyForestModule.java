package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyForestModule {
    static void register() {
        Modules.start("EbonyForestModule");
    }
}
