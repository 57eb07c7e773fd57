package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetBrookModule {
    static void register() {
        Modules.start("GarnetBrookModule");
    }
}
