package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoGlacierModule {
    static void register() {
        Modules.start("IndigoGlacierModule");
    }
}
