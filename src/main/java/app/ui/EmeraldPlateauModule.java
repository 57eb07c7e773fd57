package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldPlateauModule {
    static void register() {
        Modules.start("EmeraldPlateauModule");
    }
}
