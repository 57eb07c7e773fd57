package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenRidgeModule {
    static void register() {
        Modules.start("GoldenRidgeModule");
    }
}
