package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetMeadowModule {
    static void register() {
        Modules.start("GarnetMeadowModule");
    }
}
