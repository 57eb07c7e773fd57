package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetSavannaModule {
    static void register() {
        Modules.start("GarnetSavannaModule");
    }
}
