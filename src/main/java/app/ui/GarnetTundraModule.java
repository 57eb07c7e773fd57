package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetTundraModule {
    static void register() {
        Modules.start("GarnetTundraModule");
    }
}
