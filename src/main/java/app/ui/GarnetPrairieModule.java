package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetPrairieModule {
    static void register() {
        Modules.start("GarnetPrairieModule");
    }
}
