package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetRidgeModule {
    static void register() {
        Modules.start("GarnetRidgeModule");
    }
}
