package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetValleyModule {
    static void register() {
        Modules.start("GarnetValleyModule");
    }
}
