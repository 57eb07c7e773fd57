package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetBluffModule {
    static void register() {
        Modules.start("GarnetBluffModule");
    }
}
