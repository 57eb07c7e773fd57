package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetSummitModule {
    static void register() {
        Modules.start("GarnetSummitModule");
    }
}
