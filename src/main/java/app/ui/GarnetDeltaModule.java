package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetDeltaModule {
    static void register() {
        Modules.start("GarnetDeltaModule");
    }
}
