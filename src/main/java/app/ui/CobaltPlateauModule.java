package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltPlateauModule {
    static void register() {
        Modules.start("CobaltPlateauModule");
    }
}
