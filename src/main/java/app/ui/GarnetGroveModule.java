package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetGroveModule {
    static void register() {
        Modules.start("GarnetGroveModule");
    }
}
