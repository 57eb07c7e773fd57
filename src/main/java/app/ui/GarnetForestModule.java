package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetForestModule {
    static void register() {
        Modules.start("GarnetForestModule");
    }
}
