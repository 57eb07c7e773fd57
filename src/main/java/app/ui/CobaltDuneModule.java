package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltDuneModule {
    static void register() {
        Modules.start("CobaltDuneModule");
    }
}
