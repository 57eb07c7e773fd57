package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralBasinModule {
    static void register() {
        Modules.start("CoralBasinModule");
    }
}
