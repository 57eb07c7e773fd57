package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenPlateauModule {
    static void register() {
        Modules.start("GoldenPlateauModule");
    }
}
