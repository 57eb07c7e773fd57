package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetFjordModule {
    static void register() {
        Modules.start("GarnetFjordModule");
    }
}
