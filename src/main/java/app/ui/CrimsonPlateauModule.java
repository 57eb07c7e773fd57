package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonPlateauModule {
    static void register() {
        Modules.start("CrimsonPlateauModule");
    }
}
