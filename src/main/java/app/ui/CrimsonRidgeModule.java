package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonRidgeModule {
    static void register() {
        Modules.start("CrimsonRidgeModule");
    }
}
