package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralGlacierModule {
    static void register() {
        Modules.start("CoralGlacierModule");
    }
}
