package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetBasinModule {
    static void register() {
        Modules.start("GarnetBasinModule");
    }
}
