package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetPlateauModule {
    static void register() {
        Modules.start("GarnetPlateauModule");
    }
}
