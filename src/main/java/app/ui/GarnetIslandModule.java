package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetIslandModule {
    static void register() {
        Modules.start("GarnetIslandModule");
    }
}
