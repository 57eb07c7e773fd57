package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetLagoonModule {
    static void register() {
        Modules.start("GarnetLagoonModule");
    }
}
