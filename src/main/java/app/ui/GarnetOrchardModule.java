package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetOrchardModule {
    static void register() {
        Modules.start("GarnetOrchardModule");
    }
}
