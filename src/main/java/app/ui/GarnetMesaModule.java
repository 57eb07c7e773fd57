package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetMesaModule {
    static void register() {
        Modules.start("GarnetMesaModule");
    }
}
