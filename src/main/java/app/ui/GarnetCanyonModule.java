package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetCanyonModule {
    static void register() {
        Modules.start("GarnetCanyonModule");
    }
}
