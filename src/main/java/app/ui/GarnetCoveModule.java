package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetCoveModule {
    static void register() {
        Modules.start("GarnetCoveModule");
    }
}
