package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltGlacierModule {
    static void register() {
        Modules.start("CobaltGlacierModule");
    }
}
