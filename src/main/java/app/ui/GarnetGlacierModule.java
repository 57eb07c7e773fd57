package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetGlacierModule {
    static void register() {
        Modules.start("GarnetGlacierModule");
    }
}
