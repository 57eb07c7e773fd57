package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenGlacierModule {
    static void register() {
        Modules.start("GoldenGlacierModule");
    }
}
