package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyFjordModule {
    static void register() {
        Modules.start("EbonyFjordModule");
    }
}
