package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetHarborModule {
    static void register() {
        Modules.start("GarnetHarborModule");
    }
}
