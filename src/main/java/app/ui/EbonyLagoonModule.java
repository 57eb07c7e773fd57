package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyLagoonModule {
    static void register() {
        Modules.start("EbonyLagoonModule");
    }
}
