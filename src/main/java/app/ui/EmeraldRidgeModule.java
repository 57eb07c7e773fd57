package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldRidgeModule {
    static void register() {
        Modules.start("EmeraldRidgeModule");
    }
}
