package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonGlacierModule {
    static void register() {
        Modules.start("CrimsonGlacierModule");
    }
}
