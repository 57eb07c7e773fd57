package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldGlacierModule {
    static void register() {
        Modules.start("EmeraldGlacierModule");
    }
}
