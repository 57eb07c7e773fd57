package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralDuneModule {
    static void register() {
        Modules.start("CoralDuneModule");
    }
}
