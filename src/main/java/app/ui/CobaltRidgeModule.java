package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltRidgeModule {
    static void register() {
        Modules.start("CobaltRidgeModule");
    }
}
