package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyDuneModule {
    static void register() {
        Modules.start("EbonyDuneModule");
    }
}
