package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetDuneModule {
    static void register() {
        Modules.start("GarnetDuneModule");
    }
}
