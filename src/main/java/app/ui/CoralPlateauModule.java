package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralPlateauModule {
    static void register() {
        Modules.start("CoralPlateauModule");
    }
}
