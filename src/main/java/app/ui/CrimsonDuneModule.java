package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonDuneModule {
    static void register() {
        Modules.start("CrimsonDuneModule");
    }
}
