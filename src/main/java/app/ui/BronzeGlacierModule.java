package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeGlacierModule {
    static void register() {
        Modules.start("BronzeGlacierModule");
    }
}
