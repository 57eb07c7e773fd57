package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyBasinModule {
    static void register() {
        Modules.start("EbonyBasinModule");
    }
}
