package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoDuneModule {
    static void register() {
        Modules.start("IndigoDuneModule");
    }
}
