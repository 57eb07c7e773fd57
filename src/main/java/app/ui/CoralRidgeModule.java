package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralRidgeModule {
    static void register() {
        Modules.start("CoralRidgeModule");
    }
}
