package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenDuneModule {
    static void register() {
        Modules.start("GoldenDuneModule");
    }
}
