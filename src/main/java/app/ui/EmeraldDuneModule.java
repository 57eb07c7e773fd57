package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldDuneModule {
    static void register() {
        Modules.start("EmeraldDuneModule");
    }
}
